package com.syrino.android.features.media.attachments.image

import com.syrino.android.features.media.attachments.Attachment

/** An image attached to a post or message, at [url]. */
class ImageAttachment(val url: String) : Attachment()
