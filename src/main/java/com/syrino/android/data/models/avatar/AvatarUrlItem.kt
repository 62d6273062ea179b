package com.syrino.android.data.models.avatar

import com.syrino.android.ui.views.StackedAvatarView
import java.io.Serializable

/** One avatar of a stack of avatars: its image [url] and the border drawn around it. */
data class AvatarUrlItem(
    val url: String,
    val borderStyle: StackedAvatarView.BorderStyle,
) : Serializable
