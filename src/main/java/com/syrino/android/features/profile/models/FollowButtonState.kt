package com.syrino.android.features.profile.models

/** The follow button of a member's profile; [onClick] follows or unfollows. */
sealed class FollowButtonState(val onClick: () -> Unit) {
    class NotFollowing(onClick: () -> Unit) : FollowButtonState(onClick)
    class Following(onClick: () -> Unit) : FollowButtonState(onClick)
}
