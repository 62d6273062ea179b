/*
 * Builds an empty frame once and rebuilds all of its state from the model on every render:
 * visibility, accessibility text, background and tap. Because of this, a change to any model field
 * must go through a render to show up. A tap calls the model's signalClick, which hands the model
 * itself to its handler.
 */
package com.syrino.android.features.media.attachments

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.ui.components.Component

/**
 * Shows a post's attachment. Media are not fetched here: the attachment is drawn as a placeholder
 * box that names its URL for accessibility and answers taps. Without an attachment it is hidden.
 */
class MediaAttachmentComposite(model: MediaAttachmentModel) : Component<MediaAttachmentModel>(model) {

    override fun onCreateView(context: Context): View = FrameLayout(context).apply {
        minimumHeight = dp(context, PLACEHOLDER_HEIGHT_DP)
    }

    override fun onRender(view: View) {
        val attachment = model.attachment
        view.visibility = if (attachment == null || model.isGone) View.GONE else View.VISIBLE
        // Any other non-null attachment still gets the visible box but no description.
        view.contentDescription = when (attachment) {
            is ImageAttachment -> attachment.url
            is VideoAttachment -> attachment.url
            else -> null
        }
        view.background = GradientDrawable().apply {
            setColor(PLACEHOLDER_COLOR)
            // For example, 8 dp at a density of 2.0 gives a radius of 16 px.
            cornerRadius = if (model.hasRoundedCorners) dp(view.context, CORNER_RADIUS_DP).toFloat() else 0f
        }
        val handler = model.onClickHandler
        if (handler != null) view.setOnClickListener { model.signalClick() } else view.setOnClickListener(null)
        // setOnClickListener marks the view clickable even when it is given null, so clickability
        // is set afterwards to match whether a handler exists.
        view.isClickable = handler != null
    }

    /**
     * Converts dp to pixels by the screen density and truncates the result, e.g. 200 dp at a
     * density of 2.625 gives 525 px.
     */
    private fun dp(context: Context, value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics).toInt()

    private companion object {
        const val PLACEHOLDER_HEIGHT_DP = 200
        const val CORNER_RADIUS_DP = 8
        const val PLACEHOLDER_COLOR = 0xFFD1D1D6.toInt()
    }
}
