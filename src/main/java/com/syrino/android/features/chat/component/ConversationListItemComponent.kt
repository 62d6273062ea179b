package com.syrino.android.features.chat.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.syrino.android.databinding.ComponentChatListItemBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A conversation in the chat list. */
class ConversationListItemComponent(model: Model = Model()) : BaseComponent<ConversationListItemComponent, ConversationListItemComponent.Model>(model) {

    /** No state of its own beyond the shared one (gone, busy...). */
    class Model : BaseComponentModel<Model>()

    override fun onCreateView(context: Context): View = ComponentChatListItemBinding.inflate(LayoutInflater.from(context)).root
}
