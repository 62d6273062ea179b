package com.syrino.android.features.chat.fragments

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.syrino.android.features.chat.data.Conversation
import kotlinx.coroutines.launch

/** The older screen of a flex space's chat: its messages, kept current from the app's event bus while it shows. */
class LegacyFlexSpaceConversationDetailFragment : LegacyBaseConversationDetailFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch { LifecycleCollector(this@LegacyFlexSpaceConversationDetailFragment) }
    }

    companion object {
        @JvmStatic
        fun create(conversation: Conversation) = LegacyFlexSpaceConversationDetailFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_CONVERSATION, conversation) }
        }
    }
}
