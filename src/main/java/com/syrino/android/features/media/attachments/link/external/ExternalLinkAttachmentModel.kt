package com.syrino.android.features.media.attachments.link.external

import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.features.media.attachments.ClickableAttachmentModel

/** The state of the external link components: the link and its preview. */
class ExternalLinkAttachmentModel(val link: EmbeddedLinkData) : ClickableAttachmentModel()
