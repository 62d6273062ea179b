package com.syrino.android.features.profile.models

import com.syrino.android.features.profile.constants.ProfileEditScrollTarget

/** Where the profile editor should scroll to, and whether it already has. */
data class ScrollTargetState(
    val target: ProfileEditScrollTarget = ProfileEditScrollTarget.None,
    var hasScrolled: Boolean = false
)
