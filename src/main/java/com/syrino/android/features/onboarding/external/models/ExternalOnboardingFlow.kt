/*
 * Keeps one run of an onboarding strategy: its type and the screen it is on, which starts at the
 * requested screen or, by default, the strategy's first. It maps each screen to a new view model
 * and a new fragment. The navigator calls moveTo from its showScreen, but only after
 * createFragment returned non-null for that screen. nextScreen and previousScreen find the current
 * screen's index in the strategy's screen list and take its neighbour. goForward and goBack act on
 * the navigator's running flow, so they move this flow only while it is the navigator's strategy.
 */
package com.syrino.android.features.onboarding.external.models

import androidx.fragment.app.Fragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListPromptFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkNameFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListPromptFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListSendingFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListSendingFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalShareLocationFragment
import com.syrino.android.features.onboarding.external.screens.ExternalShareLocationFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordPromptFragment
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordPromptFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalScreeningQuestionsFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * One run of an [ExternalOnboardingStrategy]: the screen it is on, and the screens and view models
 * it makes for its screens.
 */
class ExternalOnboardingFlow(
    val type: ExternalOnboardingStrategy,
    firstScreen: ExternalOnboardingScreen = type.screens.first()
) {

    /** The screen the flow is on. */
    var currentScreenType: ExternalOnboardingScreen = firstScreen
        /**
         * Only moveTo changes this after construction, so the flow knows nothing of a screen until
         * the navigator has accepted it.
         */
        private set

    /** The view model of [screen]'s screen, bound to [handler]. */
    fun createViewModel(handler: SubscriptionHandler, screen: ExternalOnboardingScreen): BaseExternalOnboardingFragmentModel =
        when (screen) {
            // Each call builds a new model bound to the given handler; nothing is cached, so two
            // calls for the same screen give two separate models with their own field lists.
            ExternalOnboardingScreen.SIGN_IN -> ExternalSignInFragmentModel(handler)
            ExternalOnboardingScreen.SIGN_UP -> ExternalSignUpFragmentModel(handler)
            ExternalOnboardingScreen.FORGOT_PASSWORD -> ExternalForgotPasswordPromptFragmentModel(handler)
            ExternalOnboardingScreen.NETWORK_LIST_PROMPT -> ExternalNetworkListPromptFragmentModel(handler)
            ExternalOnboardingScreen.SCREENING_QUESTIONS -> ExternalScreeningQuestionsFragmentModel(handler)
            ExternalOnboardingScreen.PLAN_SELECTION -> ExternalNonpaidPlanBuyFragmentModel(handler)
            ExternalOnboardingScreen.SHARE_LOCATION -> ExternalShareLocationFragmentModel(handler)
            ExternalOnboardingScreen.NETWORK_LIST_SENDING -> ExternalNetworkListSendingFragmentModel(handler)
            ExternalOnboardingScreen.NETWORK_CATEGORY -> ExternalNetworkCategoryFragmentModel(handler)
            // This screen's model is the class nested in its fragment rather than a separate file.
            ExternalOnboardingScreen.NETWORK_NAME -> ExternalNetworkNameFragment.Model(handler)
            ExternalOnboardingScreen.MEMBERSHIP_STATUS ->
                com.syrino.android.features.onboarding.external.screens.user.membershipstatus.ExternalMembershipStatusFragmentModel(handler)
            ExternalOnboardingScreen.SSO_AUTH ->
                com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthFragmentModel(handler)
            ExternalOnboardingScreen.SSO_FINISH_ACCOUNT_CREATION ->
                com.syrino.android.features.onboarding.external.screens.ExternalSSOFinishAccountCreationFragmentModel(handler)
            // These three screens throw instead of returning a model. ACCOUNT_MANAGEMENT still
            // gets a fragment in createFragment, so the navigator shows it, but asking this method
            // for its model throws.
            ExternalOnboardingScreen.NETWORK_SEARCH, ExternalOnboardingScreen.ACCOUNT_MANAGEMENT, ExternalOnboardingScreen.NONE ->
                throw IllegalArgumentException("The $screen screen has no view model in this build")
        }

    /** The screen for [screen], or null when that screen is not part of this build. */
    fun createFragment(screen: ExternalOnboardingScreen): Fragment? = when (screen) {
        // Each call returns a new fragment. The navigator's showScreen also calls this just to
        // test for null and drops that instance, so a fragment's constructor runs once more than
        // the screens shown.
        ExternalOnboardingScreen.SIGN_IN -> ExternalSignInFragment()
        ExternalOnboardingScreen.SIGN_UP -> ExternalSignUpFragment()
        ExternalOnboardingScreen.FORGOT_PASSWORD -> ExternalForgotPasswordPromptFragment()
        ExternalOnboardingScreen.NETWORK_LIST_PROMPT -> ExternalNetworkListPromptFragment()
        ExternalOnboardingScreen.NETWORK_LIST_SENDING -> ExternalNetworkListSendingFragment()
        ExternalOnboardingScreen.NETWORK_CATEGORY -> ExternalNetworkCategoryFragment()
        ExternalOnboardingScreen.NETWORK_NAME -> ExternalNetworkNameFragment()
        ExternalOnboardingScreen.SHARE_LOCATION -> ExternalShareLocationFragment()
        ExternalOnboardingScreen.PLAN_SELECTION -> com.syrino.android.features.onboarding.external.screens.ExternalPlanSelectionFragment()
        ExternalOnboardingScreen.MEMBERSHIP_STATUS ->
            com.syrino.android.features.onboarding.external.screens.user.membershipstatus.ExternalMembershipStatusFragment()
        ExternalOnboardingScreen.ACCOUNT_MANAGEMENT ->
            com.syrino.android.features.onboarding.external.screens.user.profile.ExternalAccountManagementFragment()
        ExternalOnboardingScreen.SSO_AUTH -> com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthFragment()
        // The else below catches SCREENING_QUESTIONS, NETWORK_SEARCH and NONE of the screens named
        // here. For them the navigator's showScreen logs, returns false and leaves
        // currentScreenType as it was, so a goForward onto SCREENING_QUESTIONS leaves the user on
        // the current screen.
        ExternalOnboardingScreen.SSO_FINISH_ACCOUNT_CREATION ->
            com.syrino.android.features.onboarding.external.screens.ExternalSSOFinishAccountCreationFragment()
        else -> null
    }

    /** Notes that the flow is now on [screen]. */
    fun moveTo(screen: ExternalOnboardingScreen) {
        // Any screen is accepted, even one off the strategy's list. Take a list [A, B, C]: on B,
        // nextScreen is C and previousScreen is A. On C, getOrNull(3) makes nextScreen null. On A,
        // index 0 fails the > 0 test, so previousScreen is null. On a screen missing from the
        // list, indexOf gives -1, so both are null.
        currentScreenType = screen
    }

    /** Moves the user on to the strategy's next screen (see [ExternalOnboardingNavigator.goForward]). */
    fun goForward() {
        // If this flow is no longer the navigator's strategy, the navigator's current flow moves
        // instead and this one stays where it is.
        ExternalOnboarding.navigator.goForward()
    }

    /** Moves the user back to the strategy's previous screen (see [ExternalOnboardingNavigator.goBack]). */
    fun goBack() {
        ExternalOnboarding.navigator.goBack()
    }

    /** The strategy's screen after the current one, or null at its end (or off its path). */
    fun nextScreen(): ExternalOnboardingScreen? =
        type.screens.indexOf(currentScreenType).takeIf { it >= 0 }?.let { type.screens.getOrNull(it + 1) }

    /** The strategy's screen before the current one, or null at its start (or off its path). */
    fun previousScreen(): ExternalOnboardingScreen? =
        type.screens.indexOf(currentScreenType).takeIf { it > 0 }?.let { type.screens[it - 1] }

    override fun toString(): String = "ExternalOnboardingFlow($type at $currentScreenType)"
}
