package com.syrino.android.features.media.attachments.link.internal

import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.features.media.attachments.link.EmbeddedLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.EmbeddedLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.EmbeddedLinkAttachmentSmallComponent

/** The state of the link components of a page inside the app (see EmbeddedLinkAttachmentModel). */
class InternalLinkAttachmentModel(link: EmbeddedLinkData) : EmbeddedLinkAttachmentModel(link)

/** Shows a link to a page inside the app with its title and description. */
class InternalLinkAttachmentDefaultComponent(model: InternalLinkAttachmentModel) : EmbeddedLinkAttachmentDefaultComponent<InternalLinkAttachmentModel>(model)

/** Shows a link to a page inside the app in a compact row, by its title. */
class InternalLinkAttachmentSmallComponent(model: InternalLinkAttachmentModel) : EmbeddedLinkAttachmentSmallComponent<InternalLinkAttachmentModel>(model)
