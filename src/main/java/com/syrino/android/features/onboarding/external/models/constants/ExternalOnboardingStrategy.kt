package com.syrino.android.features.onboarding.external.models.constants

/** The ways through the onboarding flow, each with the screens it leads through in order. */
enum class ExternalOnboardingStrategy(val screens: List<ExternalOnboardingScreen>) {
    /** An existing user signs in. */
    SIGN_IN(listOf(ExternalOnboardingScreen.SIGN_IN)),

    /** The user's account needs attention on this network: they sign in again to manage it. */
    ACCOUNT_MANAGEMENT(listOf(ExternalOnboardingScreen.SIGN_IN)),
}
