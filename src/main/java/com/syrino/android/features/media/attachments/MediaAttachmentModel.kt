package com.syrino.android.features.media.attachments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.ui.components.ComponentModel
import com.syrino.android.ui.dialogs.ViewImageDialog

/** The state of a [MediaAttachmentComposite]: the attachment shown, its corners and tap handler. */
class MediaAttachmentModel : ComponentModel() {

    /** The attachment shown, or null for none. */
    var attachment: Attachment? = null

    var hasRoundedCorners: Boolean = false

    /** Gets this model when the attachment is tapped. */
    var onClickHandler: MNConsumer<MediaAttachmentModel>? = null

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
        onClickHandler?.accept(this)
    }

    fun setOnClickHandler(handler: MNAction?): MediaAttachmentModel = apply {
        onClickHandler = handler?.let { MNConsumer { _ -> it.run() } }
        markDirty()
    }

    /** Shows [image] full screen, where it can be looked at closely. */
    fun showImageTapToZoom(image: ImageAttachment) {
        ViewImageDialog.createUsingUrl(image.url).show()
    }
}
