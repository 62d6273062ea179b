package com.syrino.android.features.onboarding.external.models.rest.response

import com.syrino.android.data.json.finance.BundleData
import java.io.Serializable

/** The backend's answer about the user's membership: the bundle it is for. */
class ExternalMembershipStatusData : Serializable
{
    var bundle: BundleData = BundleData()

    /** "approved", "pending" (waiting for a host) or "lapsed" (ended; it can be restored). */
    var state: String = ""
}
