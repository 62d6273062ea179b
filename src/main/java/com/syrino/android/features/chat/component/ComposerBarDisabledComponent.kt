package com.syrino.android.features.chat.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.syrino.android.databinding.ComponentComposerBarDisabledBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The chat's composer bar in place of the real one when the user may not send messages. */
class ComposerBarDisabledComponent(model: Model = Model()) : BaseComponent<ComposerBarDisabledComponent, ComposerBarDisabledComponent.Model>(model) {

    /** No state of its own beyond the shared one (gone, busy...). */
    class Model : BaseComponentModel<Model>()

    override fun onCreateView(context: Context): View = ComponentComposerBarDisabledBinding.inflate(LayoutInflater.from(context)).root
}
