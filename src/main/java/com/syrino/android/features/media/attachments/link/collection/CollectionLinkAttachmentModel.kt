package com.syrino.android.features.media.attachments.link.collection

import com.syrino.android.features.media.attachments.ClickableAttachmentModel

/** The state of a [CollectionLinkAttachmentComponent]: the linked collection; without a click handler a tap opens it. */
class CollectionLinkAttachmentModel(val collectionAttachment: CollectionLinkAttachment) : ClickableAttachmentModel()
