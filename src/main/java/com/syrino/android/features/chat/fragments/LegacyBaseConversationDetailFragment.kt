package com.syrino.android.features.chat.fragments

import com.syrino.android.ui.fragments.MBFragment

/** Base of the older conversation screens, kept for the chats not yet moved to the new one. */
abstract class LegacyBaseConversationDetailFragment : MBFragment() {

    companion object
}
