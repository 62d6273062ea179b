package com.syrino.android.data.json.chat

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.MemberData
import java.io.Serializable

/** The sender of a chat message: a member with the day of their gamification milestone. */
class ChatUserData : MemberData()
{
    @SerializedName("gamification_milestone_day")
    var gamificationMilestoneDay: Int = 0
}

/** A chat message as the backend sends it; [parentId] is the thread's first message for a reply, else 0. */
class ChatMessageData : Serializable
{
    var id: Long = 0L

    @SerializedName("conversation_id")
    var conversationId: Long = 0L

    @SerializedName("parent_id")
    var parentId: Long = 0L

    var text: String = ""

    @SerializedName("image_url")
    var imageUrl: String? = null

    var user: ChatUserData = ChatUserData()

    @SerializedName("created_at")
    var createdAt: String = ""

    @SerializedName("reply_count")
    var replyCount: Int = 0
}

/** A page of a conversation's messages (or of one thread's replies). */
class ChatMessagesData : Serializable
{
    var items: ArrayList<ChatMessageData> = arrayListOf()

    @SerializedName("threads_enabled")
    var threadsEnabled: Boolean = false
}

/** A realtime "typing" event: [user] is writing in conversation [conversationId]. */
class TypingEventData : Serializable
{
    @SerializedName("conversation_id")
    var conversationId: Long = 0L

    var user: ChatUserData = ChatUserData()
}

/** A realtime "chat_removed" event: message [messageId] of conversation [conversationId] was deleted. */
class ChatRemovedData : Serializable
{
    @SerializedName("conversation_id")
    var conversationId: Long = 0L

    @SerializedName("message_id")
    var messageId: Long = 0L
}
