package com.syrino.android.features.media.attachments.link.plan

import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.features.media.attachments.link.EmbeddedLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.EmbeddedLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.EmbeddedLinkAttachmentSmallComponent

/** The state of the link components of a plan on sale (see EmbeddedLinkAttachmentModel). */
class PlanLinkAttachmentModel(link: EmbeddedLinkData) : EmbeddedLinkAttachmentModel(link)

/** Shows a link to a plan on sale with its title and description. */
class PlanLinkAttachmentDefaultComponent(model: PlanLinkAttachmentModel) : EmbeddedLinkAttachmentDefaultComponent<PlanLinkAttachmentModel>(model)

/** Shows a link to a plan on sale in a compact row, by its title. */
class PlanLinkAttachmentSmallComponent(model: PlanLinkAttachmentModel) : EmbeddedLinkAttachmentSmallComponent<PlanLinkAttachmentModel>(model)
