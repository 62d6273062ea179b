package com.syrino.android.features.chat.component.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.syrino.android.databinding.ComponentChatAttributionBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The attribution line (who sent it, when) above a run of chat messages. */
class ChatAttributionComponent(model: Model = Model()) : BaseComponent<ChatAttributionComponent, ChatAttributionComponent.Model>(model) {

    /** No state of its own beyond the shared one (gone, busy...). */
    class Model : BaseComponentModel<Model>()

    override fun onCreateView(context: Context): View = ComponentChatAttributionBinding.inflate(LayoutInflater.from(context)).root
}
