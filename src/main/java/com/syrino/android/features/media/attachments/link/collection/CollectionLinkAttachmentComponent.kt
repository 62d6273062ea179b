package com.syrino.android.features.media.attachments.link.collection

import android.content.Context
import android.view.View
import android.widget.TextView
import actions.ViewClickAction
import com.syrino.android.ui.components.Component

/** Shows a link to a flex space collection by its title; tapping it runs the click handler or opens the collection. */
class CollectionLinkAttachmentComponent(model: CollectionLinkAttachmentModel) : Component<CollectionLinkAttachmentModel>(model) {

    override fun onCreateView(context: Context): View = TextView(context)

    override fun onRender(view: View) {
        val link = model.collectionAttachment.link
        (view as TextView).text = link.title ?: link.url
        view.setOnClickListener { ViewClickAction(this, 15).run() }
    }
}
