package com.syrino.android.features.chat.data

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.events.EventBus
import com.syrino.android.data.json.chat.ChatRemovedData
import com.syrino.android.data.json.chat.TypingEventData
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

    /** The other member of a private conversation; 0 for a space's chat. */
    var recipientId: Long = 0L

    /** Whether the other member of a private conversation accepts private chats. */
    var recipientAcceptsPrivateChat: Boolean = true

    /** Member [userId] switched private chats to [enabled]; only the recipient's switch matters here. */
    fun updatePrivateChatUserFlag(userId: Long, enabled: Boolean) {
        if (userId == recipientId) recipientAcceptsPrivateChat = enabled
    }

    /** Whether messages of this conversation can have threads of replies (the backend says). */
    var areThreadsEnabled: Boolean = false

    /** The message the user selected last, or 0; the screen scrolls back to it. */
    var selectedMessageId: Long = 0L

    companion object {
        /** A conversation that is none: no id, no messages. */
        @JvmStatic
        fun empty(): Conversation = Conversation(0L)

        /** The group chat of flex space [spaceId] (its conversation has the space's id). */
        @JvmStatic
        fun forSpace(spaceId: Long): Conversation = Conversations.findOrAdd(spaceId).apply { type = ConversationType.FLEX_SPACE }

        /** A realtime reply in a thread of [conversation]: the open screens add it. */
        @JvmStatic
        fun handleReply(data: ChatMessageReplyData, conversation: Conversation) =
            EventBus.app.send(ChatEvent.Reply(conversation.id, data.message, data.replyCount))

        /** A realtime removal of a message of [conversation]. */
        @JvmStatic
        fun onChatRemoved(conversation: Conversation, data: ChatRemovedData) {
            conversation.messageCount = (conversation.messageCount - 1).coerceAtLeast(0)
            EventBus.app.send(ChatEvent.Removed(conversation.id, data.messageId))
        }

        /** Someone is typing in [conversation]. */
        @JvmStatic
        fun onTypingEvent(conversation: Conversation, data: TypingEventData) = EventBus.app.send(ChatEvent.Typing(conversation.id, data))

        /** A realtime new message of [conversation]. */
        @JvmStatic
        fun onMessageReceived(conversation: Conversation, payload: ChatMessagePayload) {
            conversation.messageCount++
            EventBus.app.send(ChatEvent.MessageReceived(conversation.id, payload.message))
        }
    }
}
