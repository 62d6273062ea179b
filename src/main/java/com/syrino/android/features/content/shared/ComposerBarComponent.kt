package com.syrino.android.features.content.shared

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.ui.components.Component

/** The bar where a message or comment is written, with a preview of its attachment and an upload spinner. */
class ComposerBarComponent(model: ComposerBarModel) : Component<ComposerBarModel>(model) {

    /** The preview of the draft's attachment. */
    val attachmentComponent = MediaAttachmentComposite(MediaAttachmentModel())

    private var isLoading = false
    private var isVideoVisible = true

    /** Shows or hides the spinner of a running upload. */
    fun setLoading(loading: Boolean) {
        isLoading = loading
        render()
    }

    /** Shows or hides the video part of the attachment preview. */
    fun setVideoVisible(visible: Boolean) {
        isVideoVisible = visible
        render()
    }

    /** Redraws the bar and its attachment preview from the draft. */
    fun updateViews() {
        (attachmentComponent.model as MediaAttachmentModel).setAttachment(model.draft.toAttachment())
        render()
    }

    override fun onCreateView(context: Context): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        attachmentComponent.addTo(this)
        addView(ProgressBar(context).apply { id = View.generateViewId() })
    }

    override fun onRender(view: View) {
        val bar = view as LinearLayout
        attachmentComponent.model.toggleGone(!isVideoVisible && model.draft.hasAnyVideo)
        bar.getChildAt(bar.childCount - 1)?.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /** Named as a value by DefaultValueProvider; holds nothing. */
    companion object
}
