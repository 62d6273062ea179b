package com.syrino.android.features.onboarding.external.screens.selectnetwork

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.syrino.android.databinding.ComponentNetworkListItemBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A network in the onboarding network list. */
class ExternalNetworkListItemComponent(model: Model = Model()) : BaseComponent<ExternalNetworkListItemComponent, ExternalNetworkListItemComponent.Model>(model) {

    /** No state of its own beyond the shared one (gone, busy...). */
    class Model : BaseComponentModel<Model>()

    override fun onCreateView(context: Context): View = ComponentNetworkListItemBinding.inflate(LayoutInflater.from(context)).root
}
