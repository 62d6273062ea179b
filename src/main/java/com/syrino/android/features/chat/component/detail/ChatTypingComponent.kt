/*
 * Keeps the members typing in a conversation and inflates the typing row's layout. The model's
 * list is Compose snapshot state, so Compose readers are notified when members are added or
 * removed. Members are matched by id, not by object.
 */
package com.syrino.android.features.chat.component.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.mutableStateListOf
import com.syrino.android.data.json.MemberData
import com.syrino.android.databinding.ComponentChatTypingBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The row saying that someone in the conversation is typing. */
class ChatTypingComponent(model: Model = Model()) : BaseComponent<ChatTypingComponent, ChatTypingComponent.Model>(model) {

    /** The members typing now, in the order they started. */
    class Model : BaseComponentModel<Model>() {
        val typingUsers = mutableStateListOf<MemberData>()

        val anyUsersTyping: Boolean
            get() = typingUsers.isNotEmpty()

        fun addTypingUser(user: MemberData) {
            // Adding a member already listed by id does nothing, so repeated typing events keep
            // one entry at its first position.
            if (typingUsers.none { it.id == user.id }) typingUsers.add(user)
        }

        fun removeTypingUser(user: MemberData) {
            // Removes every entry with that id; a member not listed changes nothing.
            typingUsers.removeAll { it.id == user.id }
        }
    }

    override fun onCreateView(context: Context): View = ComponentChatTypingBinding.inflate(LayoutInflater.from(context)).root
}

/** The typing row's state. */
typealias ChatTypingModel = ChatTypingComponent.Model
