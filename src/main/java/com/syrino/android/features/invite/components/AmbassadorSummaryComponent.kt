package com.syrino.android.features.invite.components

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.syrino.android.databinding.ComponentAmbassadorSummaryBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The invite screen's summary of the user as an ambassador of the network. */
class AmbassadorSummaryComponent(model: Model = Model()) : BaseComponent<AmbassadorSummaryComponent, AmbassadorSummaryComponent.Model>(model) {

    /** No state of its own beyond the shared one (gone, busy...). */
    class Model : BaseComponentModel<Model>()

    override fun onCreateView(context: Context): View = ComponentAmbassadorSummaryBinding.inflate(LayoutInflater.from(context)).root
}
