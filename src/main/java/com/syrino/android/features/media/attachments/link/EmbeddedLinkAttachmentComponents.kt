package com.syrino.android.features.media.attachments.link

import android.content.Context
import android.view.View
import android.widget.TextView
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.features.media.attachments.ClickableAttachmentModel
import com.syrino.android.ui.components.Component

/** The state of a link component: the link's preview; a tap runs the click handler. */
abstract class EmbeddedLinkAttachmentModel(val link: EmbeddedLinkData) : ClickableAttachmentModel()

/** Shows the model's link with its title and description. */
open class EmbeddedLinkAttachmentDefaultComponent<M : EmbeddedLinkAttachmentModel>(model: M) : Component<M>(model) {

    override fun onCreateView(context: Context): View = TextView(context)

    override fun onRender(view: View) {
        (view as TextView).text = listOfNotNull(model.link.title ?: model.link.url, model.link.description).joinToString("\n")
        view.setOnClickListener { model.signalClick() }
    }
}

/** Shows the model's link in a compact row, by its title. */
open class EmbeddedLinkAttachmentSmallComponent<M : EmbeddedLinkAttachmentModel>(model: M) : Component<M>(model) {

    override fun onCreateView(context: Context): View = TextView(context)

    override fun onRender(view: View) {
        (view as TextView).text = model.link.title ?: model.link.url
        view.setOnClickListener { model.signalClick() }
    }
}
