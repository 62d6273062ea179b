package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.chat.data.Conversation
import java.io.Serializable

/** The conversation a chat screen waited for is ready: it is opened. */
class ConversationCallback(private val conversation: Conversation) : MNAction, Serializable {
    override fun runThrows() {
        FlexSpaceConversationDetailFragment.create(conversation).show()
    }
}
