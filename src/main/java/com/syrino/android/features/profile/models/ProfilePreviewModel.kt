package com.syrino.android.features.profile.models

/** What the profile preview shows of member [userId]; [showViewProfile] offers the full profile. */
class ProfilePreviewModel(val userId: Long, val showViewProfile: Boolean)
