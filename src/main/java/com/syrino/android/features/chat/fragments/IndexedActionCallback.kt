package com.syrino.android.features.chat.fragments

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Suspend block run in the title's scope: [fragment]'s composer is redrawn for the conversation's new state. */
class IndexedActionCallback(
    private val fragment: BaseConversationDetailFragment,
    val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.composer.model.markDirty()
    }
}
