package com.syrino.android.features.profile.models

/** The follow button of a profile: whether the member is followed, and what a tap does. */
class FollowButtonState(val isFollowing: Boolean, val onClick: () -> Unit)
