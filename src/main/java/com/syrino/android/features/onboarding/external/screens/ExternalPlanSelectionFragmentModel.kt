package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.app.managers.AppSession
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy

/** The onboarding screen where the user picks a plan; leaving it signs a signed-in user out. */
class ExternalPlanSelectionFragmentModel {

    /** Begins [type] at [screen] (its first screen for NONE). */
    fun beginStrategy(type: ExternalOnboardingStrategy, screen: ExternalOnboardingScreen, animate: Boolean, replace: Boolean) {
        ExternalOnboarding.navigator.beginStrategy(type, if (screen == ExternalOnboardingScreen.NONE) type.screens.first() else screen)
    }

    companion object {
        /** Whether leaving the plan selection must sign the user out first: they are signed in. */
        @JvmStatic
        fun shouldSignOut(): Boolean = AppSession.isLoggedIn()
    }
}
