package com.syrino.android.features.media.attachments.link.space

import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.features.media.attachments.link.EmbeddedLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.EmbeddedLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.EmbeddedLinkAttachmentSmallComponent

/** The state of the link components of a space (see EmbeddedLinkAttachmentModel). */
class SpaceLinkAttachmentModel(link: EmbeddedLinkData) : EmbeddedLinkAttachmentModel(link)

/** Shows a link to a space with its title and description. */
class SpaceLinkAttachmentDefaultComponent(model: SpaceLinkAttachmentModel) : EmbeddedLinkAttachmentDefaultComponent<SpaceLinkAttachmentModel>(model)

/** Shows a link to a space in a compact row, by its title. */
class SpaceLinkAttachmentSmallComponent(model: SpaceLinkAttachmentModel) : EmbeddedLinkAttachmentSmallComponent<SpaceLinkAttachmentModel>(model)
