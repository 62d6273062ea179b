package com.syrino.android.features.chat.fragments

import com.syrino.android.features.chat.data.Conversation
import androidx.core.os.BundleCompat
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.fragments.MBFragment

/** Base of the older conversation screens, kept for the chats not yet moved to the new one. */
abstract class LegacyBaseConversationDetailFragment : MBFragment() {

    /** The conversation shown, as given in the screen's arguments under "conversation". */
    val conversation: Conversation
        get() = requireNotNull(BundleCompat.getSerializable(requireArguments(), ARG_CONVERSATION, Conversation::class.java)) {
            "${javaClass.simpleName} was created without a conversation"
        }

    /** The screen's own action (its header button); the older screens have none. */
    open fun performAction() {}

    /** Gets the GIF the user picks in the GIF picker opened from this screen; null when none is waiting. */
    var gifSelectedConsumer: MNConsumer<*>? = null

    companion object
    {
        const val ARG_CONVERSATION = "conversation"
    }
}
