package com.syrino.android.features.chat.component.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.syrino.android.databinding.ComponentChatTypingBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The row saying that someone in the conversation is typing. */
class ChatTypingComponent(model: Model = Model()) : BaseComponent<ChatTypingComponent, ChatTypingComponent.Model>(model) {

    /** No state of its own beyond the shared one (gone, busy...). */
    class Model : BaseComponentModel<Model>()

    override fun onCreateView(context: Context): View = ComponentChatTypingBinding.inflate(LayoutInflater.from(context)).root
}
