package com.syrino.android.features.chat.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.PresenceData
import com.syrino.android.data.json.chat.TypingEventData
import java.io.Serializable

/** A realtime "chat_message": a new message. */
class ChatMessagePayload : Serializable {
    var message: ChatMessageData = ChatMessageData()
}

/** A realtime "chat_reply": a reply in a thread, with the thread's new reply count. */
class ChatMessageReplyData : Serializable {
    var message: ChatMessageData = ChatMessageData()

    @SerializedName("reply_count")
    var replyCount: Int = 0
}

/** A change of conversation [conversationId], sent on the app's event bus to the screens showing it. */
sealed class ChatEvent(val conversationId: Long) {
    class MessageReceived(conversationId: Long, val message: ChatMessageData) : ChatEvent(conversationId)
    class Reply(conversationId: Long, val message: ChatMessageData, val replyCount: Int) : ChatEvent(conversationId)
    class Removed(conversationId: Long, val messageId: Long) : ChatEvent(conversationId)
    class Typing(conversationId: Long, val data: TypingEventData) : ChatEvent(conversationId)
    class Presence(conversationId: Long, val data: PresenceData) : ChatEvent(conversationId)
}
