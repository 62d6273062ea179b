package com.syrino.android.features.live.views.ui

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import com.syrino.android.app.models.colors.MNColor

/**
 * The video of a live space in a space's header, [fixedHeight] high. The stream is not played
 * here: [initializePlayer] keeps the address it would play.
 */
class LiveVideoAvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var aspectRatio: Float = 1f
    var fixedHeight: Int = 0
    var shouldUseLowDefinition: Boolean = false
    var surfaceBackgroundColor: MNColor? = null
    var borderColor: MNColor? = null
    /** The avatar shown until the video plays. */
    var fallbackAvatar: String? = null
    var mediaUri: Uri? = null
    var livespaceId: Long = 0L
    var mute: Boolean = false

    /** The stream set to play. */
    var playerUri: Uri? = null
        private set

    fun initializePlayer(uri: Uri) {
        playerUri = uri
    }

    /** Applies the height and colours set. */
    fun updateLayout() {
        minimumHeight = fixedHeight
        surfaceBackgroundColor?.let { setBackgroundColor(it.getColor(context)) }
    }
}
