package com.syrino.android.features.media.attachments.image

/** An image attached to a post or message: the image component showing its url. */
typealias ImageAttachmentComponent = com.syrino.android.ui.components.ImageComponent
