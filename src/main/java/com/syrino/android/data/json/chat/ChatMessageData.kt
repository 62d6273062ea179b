package com.syrino.android.data.json.chat

import java.io.Serializable

/** A chat message as the backend sends it. */
class ChatMessageData : Serializable {
    var id: Long = 0L
    var text: String = ""
}
