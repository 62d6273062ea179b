package com.syrino.android.features.media.attachments.video

import com.syrino.android.features.media.attachments.Attachment

/** A video attached to a post or message, at [url]. */
class VideoAttachment(val url: String) : Attachment()
