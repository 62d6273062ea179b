package com.syrino.android.features.media.attachments.link.collection

import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.features.media.attachments.link.LinkAttachment

/** A link to the flex space collection [collectionId]. */
class CollectionLinkAttachment(link: EmbeddedLinkData, val collectionId: Long) : LinkAttachment(link)
