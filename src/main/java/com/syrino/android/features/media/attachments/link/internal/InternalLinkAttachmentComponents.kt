package com.syrino.android.features.media.attachments.link.internal

import android.content.Context
import android.view.View
import android.widget.TextView
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.features.media.attachments.ClickableAttachmentModel
import com.syrino.android.ui.components.Component

/** The state of the link components of a page inside the app: the link's preview; a tap runs the click handler. */
class InternalLinkAttachmentModel(val link: EmbeddedLinkData) : ClickableAttachmentModel()

/** Shows a link to a page inside the app with its title and description. */
class InternalLinkAttachmentDefaultComponent(model: InternalLinkAttachmentModel) : Component<InternalLinkAttachmentModel>(model) {

    override fun onCreateView(context: Context): View = TextView(context)

    override fun onRender(view: View) {
        (view as TextView).text = listOfNotNull(model.link.title ?: model.link.url, model.link.description).joinToString("\n")
        view.setOnClickListener { model.signalClick() }
    }
}

/** Shows a link to a page inside the app in a compact row, by its title. */
class InternalLinkAttachmentSmallComponent(model: InternalLinkAttachmentModel) : Component<InternalLinkAttachmentModel>(model) {

    override fun onCreateView(context: Context): View = TextView(context)

    override fun onRender(view: View) {
        (view as TextView).text = model.link.title ?: model.link.url
        view.setOnClickListener { model.signalClick() }
    }
}
