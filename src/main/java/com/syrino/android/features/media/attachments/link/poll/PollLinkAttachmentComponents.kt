package com.syrino.android.features.media.attachments.link.poll

import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.features.media.attachments.link.EmbeddedLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.EmbeddedLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.EmbeddedLinkAttachmentSmallComponent

/** The state of the link components of a poll (see EmbeddedLinkAttachmentModel). */
class PollLinkAttachmentModel(link: EmbeddedLinkData) : EmbeddedLinkAttachmentModel(link)

/** Shows a link to a poll with its title and description. */
class PollLinkAttachmentDefaultComponent(model: PollLinkAttachmentModel) : EmbeddedLinkAttachmentDefaultComponent<PollLinkAttachmentModel>(model)

/** Shows a link to a poll in a compact row, by its title. */
class PollLinkAttachmentSmallComponent(model: PollLinkAttachmentModel) : EmbeddedLinkAttachmentSmallComponent<PollLinkAttachmentModel>(model)
