package com.syrino.android.features.chat.fragments

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Suspend block run in [fragment]'s scope: once the messages are in, it scrolls to the one selected before. */
class ContextBoundAction(
    private val fragment: BaseConversationDetailFragment,
    val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = fragment.scrollToPreviouslySelectedMessage()
}
