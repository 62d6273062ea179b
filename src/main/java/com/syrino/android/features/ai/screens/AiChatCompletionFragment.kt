package com.syrino.android.features.ai.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.CoroutineScope

/** Debug screen trying the AI chat completion with a prompt and its answer. */
open class AiChatCompletionFragment : MBFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext())

    val systemPromptModel = EditModel()
    val userInputModel = EditModel()
    val tokenCountInputModel = EditModel()

    /** Where the screen's requests run: its lifecycle. */
    val scope: CoroutineScope
        get() = lifecycleScope

    /** Shows the answer, or the failure, of a completion. */
    fun showResult(result: SimpleResult<*, *>) {
        when (result) {
            is SimpleResult.Success -> DialogUtil.showInfo(MNString.fromString(result.data.toString()))
            is SimpleResult.Failure -> DialogUtil.showError((result.error as? Throwable)?.message ?: "")
        }
    }
}

/** Debug screen trying the AI chat completion answered with a list of items. */
class AiChatCompletionItemsFragment : AiChatCompletionFragment() {
    val itemCountInputModel = EditModel()
}

/** Debug screen trying the AI chat completion answered with yes or no. */
class AiChatCompletionYesNoFragment : AiChatCompletionFragment()
