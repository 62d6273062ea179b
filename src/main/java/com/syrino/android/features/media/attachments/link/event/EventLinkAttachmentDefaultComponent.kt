package com.syrino.android.features.media.attachments.link.event

import android.content.Context
import android.view.View
import android.widget.TextView
import actions.ViewClickAction
import com.syrino.android.ui.components.Component

/** Shows a link to an event with its title and description; tapping it runs the click handler or opens the link. */
class EventLinkAttachmentDefaultComponent(model: EventLinkAttachmentModel) : Component<EventLinkAttachmentModel>(model) {

    override fun onCreateView(context: Context): View = TextView(context)

    override fun onRender(view: View) {
        val link = model.eventLinkAttachment.link
        (view as TextView).text = listOfNotNull(link.title ?: link.url, link.description).joinToString("\n")
        view.setOnClickListener { ViewClickAction(this, 17).run() }
    }
}
