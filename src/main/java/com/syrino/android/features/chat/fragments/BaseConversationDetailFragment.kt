package com.syrino.android.features.chat.fragments

import com.syrino.android.ui.fragments.MBFragment

/** Base of the screens that show one conversation's messages and its composer. */
abstract class BaseConversationDetailFragment : MBFragment() {

    companion object
}
