package com.syrino.android.features.onboarding.internal.models.constants

/** The ways through the internal onboarding. */
enum class InternalOnboardingStrategy {
    /** Shows the user where their membership stands (approved, pending, needing answers). */
    MEMBERSHIP_STATUS,
}
