package com.syrino.android.features.chat.component.detail.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.syrino.android.databinding.ComponentChatFileBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A chat message carrying a file. */
class ChatFileComponent(model: Model = Model()) : BaseComponent<ChatFileComponent, ChatFileComponent.Model>(model) {

    /** No state of its own beyond the shared one (gone, busy...). */
    class Model : BaseComponentModel<Model>()

    override fun onCreateView(context: Context): View = ComponentChatFileBinding.inflate(LayoutInflater.from(context)).root
}
