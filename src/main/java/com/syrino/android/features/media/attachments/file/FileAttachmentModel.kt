package com.syrino.android.features.media.attachments.file

import com.syrino.android.features.media.attachments.ClickableAttachmentModel

/** The state of a [FileAttachmentComponent]: the file shown; without a click handler a tap downloads it. */
class FileAttachmentModel(val fileAttachment: FileAttachment) : ClickableAttachmentModel()
