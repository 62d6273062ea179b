package com.syrino.android.features.media.attachments.link.event

import com.syrino.android.features.media.attachments.ClickableAttachmentModel

/** The state of the event link components: the linked event; without a click handler a tap opens its link. */
class EventLinkAttachmentModel(val eventLinkAttachment: EventLinkAttachment) : ClickableAttachmentModel()
