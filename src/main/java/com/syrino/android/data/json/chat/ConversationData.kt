package com.syrino.android.data.json.chat

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A chat conversation as the backend sends it. */
class ConversationData : Serializable
{
    var id: Long = 0L

    /** The space's name, or the other member's in a private conversation. */
    var name: String = ""

    /** "flex_space" for a space's chat, "private" for two members'. */
    var type: String = ""

    /** The other member of a private conversation. */
    @SerializedName("recipient_id")
    var recipientId: Long = 0L
}
