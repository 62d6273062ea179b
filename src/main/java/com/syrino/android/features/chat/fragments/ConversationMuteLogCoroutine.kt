package com.syrino.android.features.chat.fragments

import com.syrino.android.features.chat.data.Conversation
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Suspend block run in the list's scope once the mute state is logged: it opens [conversation]. */
class ConversationMuteLogCoroutine(
    private val fragment: ConversationListFragment,
    private val conversation: Conversation,
    val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = fragment.navigateToChat(conversation)
}
