package com.syrino.android.features.media.attachments.link.external

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.syrino.android.databinding.ComponentExternalLinkAttachmentBinding
import com.syrino.android.ui.components.Component

/** Shows a link to an outside page with its preview; tapping it runs the model's click handler. */
class ExternalLinkAttachmentDefaultComponent(model: ExternalLinkAttachmentModel) :
    Component<ExternalLinkAttachmentModel>(model) {

    override fun onCreateView(context: Context): View =
        ComponentExternalLinkAttachmentBinding.inflate(LayoutInflater.from(context)).root

    override fun onRender(view: View) {
        view.contentDescription = model.link.title ?: model.link.url
        view.setOnClickListener { model.signalClick() }
    }
}
