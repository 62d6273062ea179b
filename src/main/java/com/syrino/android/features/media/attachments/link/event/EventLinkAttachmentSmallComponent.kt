package com.syrino.android.features.media.attachments.link.event

import android.content.Context
import android.view.View
import android.widget.TextView
import actions.ViewClickAction
import com.syrino.android.ui.components.Component

/** Shows a link to an event on one line, by its title; tapping it runs the click handler or opens the link. */
class EventLinkAttachmentSmallComponent(model: EventLinkAttachmentModel) : Component<EventLinkAttachmentModel>(model) {

    override fun onCreateView(context: Context): View = TextView(context).apply { isSingleLine = true }

    override fun onRender(view: View) {
        val link = model.eventLinkAttachment.link
        (view as TextView).text = link.title ?: link.url
        view.setOnClickListener { ViewClickAction(this, 18).run() }
    }
}
