package com.syrino.android.features.chat.fragments

import com.syrino.android.features.chat.data.Conversation
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Suspend block run in [fragment]'s scope: the screen's model shows [conversation] from now on. */
class ModelActionCallback(
    private val conversation: Conversation,
    private val fragment: BaseConversationDetailFragment,
    val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.conversation = conversation
    }
}
