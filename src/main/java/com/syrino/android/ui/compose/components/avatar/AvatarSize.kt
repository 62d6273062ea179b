package com.syrino.android.ui.compose.components.avatar

/** The sizes of the group avatars, in dp. */
enum class AvatarSize(val size: Int) { Small(24), Medium(40), Large(64) }
