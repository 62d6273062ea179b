package com.syrino.android.features.onboarding.internal.models.constants

/** How an internal onboarding (joining or buying a plan from inside the app) ended. */
enum class InternalOnboardingResultStatus {
    /** The plan was bought or joined. */
    PLAN_PURCHASED,
    /** It failed; the error comes with the status. */
    ERROR,
    /** It ended without a purchase, e.g. the membership now awaits approval. */
    COMPLETED,
    CANCELED,
    DISMISSED,
}
