package com.syrino.android.features.onboarding.external.screens.selectnetwork

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.syrino.android.databinding.ComponentNetworkListItemBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The "add a network" row of the onboarding network list; it shares the network row's layout. */
class ExternalAddANetworkComponent(model: Model = Model()) : BaseComponent<ExternalAddANetworkComponent, ExternalAddANetworkComponent.Model>(model) {

    /** No state of its own beyond the shared one (gone, busy...). */
    class Model : BaseComponentModel<Model>()

    override fun onCreateView(context: Context): View = ComponentNetworkListItemBinding.inflate(LayoutInflater.from(context)).root
}
