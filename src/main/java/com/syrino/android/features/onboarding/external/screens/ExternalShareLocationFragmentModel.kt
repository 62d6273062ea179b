package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalOnboardingFragmentDispatch
import com.syrino.android.presenters.utils.SubscriptionHandler

/** View model of the onboarding screen that asks the user to share their location. */
class ExternalShareLocationFragmentModel(handler: SubscriptionHandler) :
    BaseExternalOnboardingComponentFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.SHARE_LOCATION

    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel? = null

    /** Gets whether the user let the app use their location. */
    var onLocationPermissionResult: com.syrino.android.app.callbacks.MNConsumer<Boolean>? =
        app.dispatch2.MultiCallbackConsumer(footerModel, this, 9, handler)

    init {
        // The user may go on without sharing.
        footerModel?.setNextButtonAsSkip()?.setOnNextClickHandler(MNAction { goForward() })
    }

    /** Asks the user, from [fragment], to let the app use their location. */
    fun checkLocationPermission(fragment: ExternalShareLocationFragment) = fragment.requestLocationPermission()

    /**
     * Shows the strategy's next screen; before the membership status (or where none follows), the
     * signed-in user's boot goes on, which checks the membership and opens the app or that screen.
     */
    override fun goForward() {
        val next = strategy.nextScreen()
        if (next != ExternalOnboardingScreen.MEMBERSHIP_STATUS && next?.let { strategy.createFragment(it) } != null) return super.goForward()
        performUserAuthorization(true, { next, _ -> dispatch(ExternalOnboardingFragmentDispatch.PendingInput(next)) }, MNAction { })
    }
}
