package com.syrino.android.features.media.attachments.link.event

import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.features.media.attachments.link.LinkAttachment

/** A link to the event [eventId]. */
class EventLinkAttachment(link: EmbeddedLinkData, val eventId: Long) : LinkAttachment(link)
