package com.syrino.android.features.onboarding.external.models

/** The membership-status step of external onboarding; [execute] runs it. */
fun interface ExternalMembershipStatusStep {
    fun execute()
}
