package com.syrino.android.features.onboarding.external.models

import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipProblem
import com.syrino.android.features.onboarding.external.models.rest.response.ExternalMembershipStatusData
import java.io.Serializable

/** What the membership-status step found: the backend's [statusData] and the [problem] still in the way. */
class ExternalMembershipStatus : Serializable
{
    var statusData: ExternalMembershipStatusData? = null

    var problem: ExternalMembershipProblem? = null
}
