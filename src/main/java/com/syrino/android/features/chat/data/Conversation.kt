package com.syrino.android.features.chat.data

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import java.io.Serializable

/** One chat conversation held in [Conversations]: its id, mute state and message count. */
class Conversation(val id: Long) : Serializable {

    /** Whether the current user muted this conversation. */
    var isMuted: Boolean = false
        private set

    /** How many messages the conversation holds. */
    var messageCount: Int = 0

    /** What the conversation belongs to; null until the server said. */
    var type: ConversationType? = null

    /** The key under which the unsent message of this conversation is kept. */
    val draftRepositoryKey: String
        get() = "conversation_$id"

    /** A conversation without messages is empty. */
    fun isEmpty(): Boolean = messageCount == 0

    /** Flips the mute state, then runs [onMuteChanged] so the new state can be stored. */
    fun toggleMute(onMuteChanged: MNAction?) {
        isMuted = !isMuted
        MNCallback.safeInvoke(onMuteChanged)
    }

    companion object
}
