package com.syrino.android.features.chat.fragments

/** The screen of a private conversation between two members. */
class PairConversationDetailFragment : BaseConversationDetailFragment() {

    /** Unread messages of the conversation. */
    var unreadCount = 0

    companion object {
        /** Opens the conversation with [member]. */
        @JvmStatic
        fun launchForMember(member: com.syrino.android.data.models.User) =
            com.syrino.android.app.navigation.FragmentNavigator.showConversationWith(member)

        /** Builds the screen of [conversation] and hands it to [onCreated]. */
        @JvmStatic
        fun beginCreate(conversation: com.syrino.android.features.chat.data.Conversation, onCreated: (PairConversationDetailFragment) -> Unit) =
            onCreated(PairConversationDetailFragment().apply {
                arguments = android.os.Bundle().apply { putSerializable(ARG_CONVERSATION, conversation) }
            })

        @JvmStatic
        fun updateCount(fragment: PairConversationDetailFragment, count: Int) { fragment.unreadCount = count }
    }
}
