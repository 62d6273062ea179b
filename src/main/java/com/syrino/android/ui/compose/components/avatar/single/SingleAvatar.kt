package com.syrino.android.ui.compose.components.avatar.single

import com.syrino.android.ui.compose.components.image.ImageModel

/** A mark drawn on an avatar: the member is online. */
enum class SingleAvatarIndicator { ONLINE }

/** One member's avatar: its [image] and an optional [indicator]. */
data class SingleAvatarModel(val image: ImageModel, val indicator: SingleAvatarIndicator?)
