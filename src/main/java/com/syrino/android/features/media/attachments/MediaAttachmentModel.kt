package com.syrino.android.features.media.attachments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.ComponentModel

/** The state of a [MediaAttachmentComposite]: the attachment shown, its corners and tap handler. */
class MediaAttachmentModel : ComponentModel() {

    /** The attachment shown, or null for none. */
    var attachment: Attachment? = null
        private set

    var hasRoundedCorners: Boolean = false
        private set

    var onClickHandler: MNAction? = null
        private set

    fun setAttachment(attachment: Attachment?): MediaAttachmentModel = apply {
        this.attachment = attachment
        markDirty()
    }

    fun setHasRoundedCorners(hasRoundedCorners: Boolean): MediaAttachmentModel = apply {
        this.hasRoundedCorners = hasRoundedCorners
        markDirty()
    }

    /** Runs the registered click handler, if any. */
    fun signalClick() {
        onClickHandler?.run()
    }

    fun setOnClickHandler(handler: MNAction?): MediaAttachmentModel = apply {
        onClickHandler = handler
        markDirty()
    }
}
