package com.syrino.android.features.chat.data

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** A chat message being written: its text and the image attached to it. */
class ChatDraft {
    /** The text as state, for code that sets it (a conversation starter). */
    val textState = mutableStateOf("")

    var text: String by textState

    /** The attached image's address, or null. */
    var asset: String? by mutableStateOf(null)
        private set

    /** Runs after the attachment changes. */
    var onAssetChanged: (() -> Unit)? = null

    fun attach(uri: String?) {
        asset = uri
        onAssetChanged?.invoke()
    }

    fun clear() {
        text = ""
        attach(null)
    }

    /** Nothing to send: no text and no image. */
    fun isBlank(): Boolean = text.isBlank() && asset == null
}
