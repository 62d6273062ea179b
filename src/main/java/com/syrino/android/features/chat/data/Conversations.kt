package com.syrino.android.features.chat.data

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.json.chat.ConversationData
import kotlinx.coroutines.CompletableDeferred

/** The current user's conversations that the app has loaded, by id. */
object Conversations {

    private val conversations = LinkedHashMap<Long, Conversation>()

    /** Adds a conversation for each of [data] whose id is not held yet. */
    @JvmStatic
    fun addConversations(vararg data: ConversationData) {
        synchronized(conversations) {
            for (item in data) {
                conversations.getOrPut(item.id) { Conversation(item.id) }
            }
        }
    }

    /** Takes in the conversations of a fetched page ([addConversations]). */
    @JvmStatic
    fun updateConversationCache(vararg data: ConversationData) = addConversations(*data)

    /** Ends a conversation page fetch awaited through [deferred] with [error]. */
    @JvmStatic
    fun completeWithError(deferred: CompletableDeferred<Any?>, error: CommandError) = deferred.complete(PageLoadResult.Error(error))

    /** The conversation with [id], or null when none is held. */
    @JvmStatic
    fun findConversation(id: Long): Conversation? =
        synchronized(conversations) { conversations[id] }

    /** The conversation with [id], or null when none is held. */
    @JvmStatic
    fun findConversationById(id: Long): Conversation? = findConversation(id)

    /** The conversation with [id], added when none is held. */
    @JvmStatic
    fun findOrAdd(id: Long): Conversation = synchronized(conversations) { conversations.getOrPut(id) { Conversation(id) } }

    /** Forgets every conversation. */
    @JvmStatic
    fun clear() {
        synchronized(conversations) { conversations.clear() }
    }

    /** Forgets the conversation with [id]. */
    @JvmStatic
    fun removeConversationById(id: Long) {
        synchronized(conversations) { conversations.remove(id) }
    }

    /** The event that tells the conversation lists to show the conversations held again. */
    object Updated

    /** Tells the conversation lists on the app's bus to show the conversations again ([Updated]). */
    @JvmStatic
    fun forceUpdate() = com.syrino.android.app.events.EventBus.app.send(Updated)
}
