package com.syrino.android.features.chat.fragments

import android.os.Bundle
import com.syrino.android.features.chat.data.Conversation

/** The screen of a private conversation between two members. */
class PairConversationDetailFragment : BaseConversationDetailFragment() {

    /** Unread messages of the conversation. */
    var unreadCount = 0

    companion object {
        /** Opens the conversation with [member]. */
        @JvmStatic
        fun launchForMember(member: com.syrino.android.data.models.User) =
            com.syrino.android.app.navigation.FragmentNavigator.showConversationWith(member)

        /** The screen of the private [conversation]. */
        @JvmStatic
        fun create(conversation: Conversation) = PairConversationDetailFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_CONVERSATION, conversation) }
        }

        @JvmStatic
        fun updateCount(fragment: PairConversationDetailFragment, count: Int) { fragment.unreadCount = count }
    }
}
