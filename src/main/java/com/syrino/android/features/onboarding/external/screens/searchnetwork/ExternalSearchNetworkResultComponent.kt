package com.syrino.android.features.onboarding.external.screens.searchnetwork

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.databinding.ComponentSearchNetworkResultBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A network found by the onboarding network search; tapping it hands the network to [resultConsumer]. */
class ExternalSearchNetworkResultComponent(
    model: ExternalSearchNetworkResultModel,
    /** Gets the network when the user picks it. */
    val resultConsumer: MNConsumer<NetworkData>,
) : BaseComponent<ExternalSearchNetworkResultComponent, ExternalSearchNetworkResultModel>(model) {

    override fun onCreateView(context: Context): View =
        ComponentSearchNetworkResultBinding.inflate(LayoutInflater.from(context)).root

    override fun onRender(view: View) {
        val handler = model.onClickHandler
        view.setOnClickListener { handler?.accept(model) ?: resultConsumer.accept(model.result) }
    }
}
