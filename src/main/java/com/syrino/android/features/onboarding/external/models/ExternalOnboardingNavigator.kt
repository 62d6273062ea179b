package com.syrino.android.features.onboarding.external.models

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalOnboardingContainerFragment
import timber.log.Timber

/**
 * Moves the user through the onboarding flow: at launch it resumes a stored session or starts
 * signing in, and it shows the screens of the running strategy in the onboarding container.
 */
class ExternalOnboardingNavigator {

    /** The running strategy; signing in until another one begins. */
    var strategy: ExternalOnboardingFlow = ExternalOnboardingFlow(ExternalOnboardingStrategy.SIGN_IN)
        private set

    /** The running strategy (the same as [strategy]). */
    val currentStrategy: ExternalOnboardingFlow
        get() = strategy

    /** The strategy running before [strategy] began; [popCurrentStrategy] goes back to it. */
    private var previous: ExternalOnboardingFlow? = null

    /** True once a strategy has begun, until onboarding is cleared. */
    var isActive: Boolean = false
        private set

    /** The kind of the running strategy; null while none has begun. */
    val currentPrimeStrategyType: ExternalOnboardingStrategy?
        get() = if (isActive) strategy.type else null

    /**
     * Starts the app from the onboarding container: with a stored signed-in session the boot
     * continues at once (and signing in starts when the session can't be resumed), otherwise
     * the sign-in screen is shown.
     */
    fun beginLaunch() {
        Timber.d("Beginning Onboarding Launch...")
        if (AppSession.hasUserToken()) {
            Timber.d("Stored Session Found. Continuing Boot...")
            FragmentNavigator.showFragment(ExternalOnboardingContainerFragment(), true, 1)
            App.continueBoot(MBApplication.getMainActivity(), MNConsumer<Boolean> { rerouted ->
                if (!rerouted) {
                    Timber.d("Stored Session Not Resumed. Signing In...")
                    beginNetworkSignIn()
                }
            })
            return
        }
        beginStrategy(ExternalOnboardingStrategy.SIGN_IN)
        // The build's network is fetched for the sign-in screens: one with an SSO page signs in there.
        AppSession.fetchIntermediateNetwork(null, MNConsumer<AppSessionResult> { if (isSsoNetwork()) beginNetworkSignIn() })
    }

    private fun isSsoNetwork() = !AppSession.intermediateNetwork?.ssoAuthenticationUrl.isNullOrBlank()

    /**
     * Begins [type] at [screen] (its first screen by default) in the onboarding container, which
     * is shown in place of every screen before it unless it is showing already.
     */
    @JvmOverloads
    fun beginStrategy(type: ExternalOnboardingStrategy, screen: ExternalOnboardingScreen = type.screens.first()) {
        Timber.d("Beginning Onboarding Strategy $type at $screen")
        if (isActive) previous = strategy
        strategy = ExternalOnboardingFlow(type, screen)
        isActive = true
        val container = currentContainer()
        if (container != null) {
            container.showScreen(screen)
        } else {
            FragmentNavigator.showFragment(ExternalOnboardingContainerFragment(), true, 1)
        }
    }

    /** Leaves the running strategy for the one before it, at the screen it was on (signing in when there was none). */
    fun popCurrentStrategy() {
        val back = previous ?: ExternalOnboardingFlow(ExternalOnboardingStrategy.SIGN_IN)
        beginStrategy(back.type, back.currentScreenType)
        previous = null
    }

    /** Begins signing in to the network the user is about to enter (the intermediate one): through its SSO page when it has one. */
    fun beginNetworkSignIn() {
        beginStrategy(if (isSsoNetwork()) ExternalOnboardingStrategy.SSO_SIGN_IN else ExternalOnboardingStrategy.SIGN_IN)
    }

    /**
     * Shows [screen] in the onboarding container. A screen that is not part of this build is not
     * shown (logged); the return value tells whether it was.
     */
    fun showScreen(screen: ExternalOnboardingScreen): Boolean {
        if (strategy.createFragment(screen) == null) {
            Timber.w("The onboarding screen $screen is not part of this build")
            return false
        }
        strategy.moveTo(screen)
        isActive = true
        val container = currentContainer()
        if (container == null) {
            FragmentNavigator.showFragment(ExternalOnboardingContainerFragment(), true, 1)
            return true
        }
        return container.showScreen(screen)
    }

    /** Shows the strategy's next screen; at its end nothing changes (logged). */
    fun goForward() {
        val next = strategy.nextScreen()
        if (next == null) {
            Timber.d("No screen after ${strategy.currentScreenType} in ${strategy.type}")
            return
        }
        showScreen(next)
    }

    /** Shows the strategy's previous screen; at its start nothing changes (logged). */
    fun goBack() {
        val previous = strategy.previousScreen()
        if (previous == null) {
            Timber.d("No screen before ${strategy.currentScreenType} in ${strategy.type}")
            return
        }
        showScreen(previous)
    }

    private fun currentContainer(): ExternalOnboardingContainerFragment? =
        (FragmentNavigator.getCurrentFragmentNonDialog() as? ExternalOnboardingContainerFragment)?.takeIf { it.isAdded }
}
