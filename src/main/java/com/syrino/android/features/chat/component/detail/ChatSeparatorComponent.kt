package com.syrino.android.features.chat.component.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.syrino.android.databinding.ComponentChatSeparatorBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A separator between runs of chat messages. */
class ChatSeparatorComponent(model: Model = Model()) : BaseComponent<ChatSeparatorComponent, ChatSeparatorComponent.Model>(model) {

    /** No state of its own beyond the shared one (gone, busy...). */
    class Model : BaseComponentModel<Model>()

    override fun onCreateView(context: Context): View = ComponentChatSeparatorBinding.inflate(LayoutInflater.from(context)).root
}
