package com.syrino.android.features.onboarding.external.models

/** State of the onboarding flow that runs before the user reaches the app's main screen. */
object ExternalOnboarding {

    /** Moves the user through the flow. A new one is made by [clear]. */
    @JvmStatic
    var navigator: ExternalOnboardingNavigator = ExternalOnboardingNavigator()
        private set

    /** Forgets the flow's state, once the user is through it. */
    @JvmStatic
    fun clear() {
        navigator = ExternalOnboardingNavigator()
    }
}
