package com.syrino.android.features.onboarding.internal.screens.user.membershipstatus

import androidx.lifecycle.ViewModel

/** The step waiting for the membership of the bundle being joined. */
class InternalMembershipStatusFragmentModel : ViewModel() {
    /** Whether the user has the bundle, once checked again. */
    var hasAccess: Boolean = false
}
