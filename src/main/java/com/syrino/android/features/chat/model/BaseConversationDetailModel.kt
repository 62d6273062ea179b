package com.syrino.android.features.chat.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.features.chat.data.Conversation

/** The state of a conversation screen that outlives its views: the conversation it shows. */
class BaseConversationDetailModel(var conversation: Conversation) : ViewModel() {

    val conversationId: Long
        get() = conversation.id

    /** Makes the model of a screen showing [conversation]. */
    class Factory(private val conversation: Conversation) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = BaseConversationDetailModel(conversation) as T
    }
}
