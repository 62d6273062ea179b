package com.syrino.android.features.onboarding.external.models.constants

/** Why a user's membership of the network being joined is not yet valid. */
enum class ExternalMembershipProblem
{
    /** The network asks private screening questions the user has not answered. */
    PRIVATE_QUESTIONS_UNANSWERED
}
