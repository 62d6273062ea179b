package com.syrino.android.features.ai.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syrino.android.ui.fragments.MBFragment

/** Debug screen trying the AI chat completion with a prompt and its answer. */
open class AiChatCompletionFragment : MBFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext())
}

/** Debug screen trying the AI chat completion answered with a list of items. */
class AiChatCompletionItemsFragment : AiChatCompletionFragment()

/** Debug screen trying the AI chat completion answered with yes or no. */
class AiChatCompletionYesNoFragment : AiChatCompletionFragment()
