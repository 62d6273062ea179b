package com.syrino.android.features.chat.fragments

/** The screen of a private conversation between two members. */
class PairConversationDetailFragment : BaseConversationDetailFragment() {

    companion object
}
