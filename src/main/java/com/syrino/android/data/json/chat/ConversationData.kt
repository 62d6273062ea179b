package com.syrino.android.data.json.chat

import java.io.Serializable

/** A chat conversation as the backend sends it. */
class ConversationData : Serializable
{
    var id: Long = 0L
}
