package com.syrino.android.features.media.attachments.link.poll

import android.content.Context
import android.view.View
import android.widget.TextView
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.features.media.attachments.ClickableAttachmentModel
import com.syrino.android.ui.components.Component

/** The state of the link components of a poll: the link's preview; a tap runs the click handler. */
class PollLinkAttachmentModel(val link: EmbeddedLinkData) : ClickableAttachmentModel()

/** Shows a link to a poll with its title and description. */
class PollLinkAttachmentDefaultComponent(model: PollLinkAttachmentModel) : Component<PollLinkAttachmentModel>(model) {

    override fun onCreateView(context: Context): View = TextView(context)

    override fun onRender(view: View) {
        (view as TextView).text = listOfNotNull(model.link.title ?: model.link.url, model.link.description).joinToString("\n")
        view.setOnClickListener { model.signalClick() }
    }
}

/** Shows a link to a poll in a compact row, by its title. */
class PollLinkAttachmentSmallComponent(model: PollLinkAttachmentModel) : Component<PollLinkAttachmentModel>(model) {

    override fun onCreateView(context: Context): View = TextView(context)

    override fun onRender(view: View) {
        (view as TextView).text = model.link.title ?: model.link.url
        view.setOnClickListener { model.signalClick() }
    }
}
