package com.syrino.android.features.chat.component.detail.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.syrino.android.databinding.ComponentChatTextBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A chat message of text. */
class ChatTextComponent(model: Model = Model()) : BaseComponent<ChatTextComponent, ChatTextComponent.Model>(model) {

    /** No state of its own beyond the shared one (gone, busy...). */
    class Model : BaseComponentModel<Model>()

    override fun onCreateView(context: Context): View = ComponentChatTextBinding.inflate(LayoutInflater.from(context)).root
}
