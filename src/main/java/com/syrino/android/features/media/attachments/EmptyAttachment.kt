package com.syrino.android.features.media.attachments

/** No media: the place of an attachment left empty. */
object EmptyAttachment : Attachment() {
    private fun readResolve(): Any = EmptyAttachment
}
