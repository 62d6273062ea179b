package com.syrino.android.ui.compose.components.avatar.single

/** The sizes of a single avatar, in dp. */
enum class SingleAvatarSize(val size: Int) { XLarge(96) }
