package com.syrino.android.features.chat.data

/** What a [Conversation] belongs to: a flex space's group chat or a private chat between members. */
enum class ConversationType {
    FLEX_SPACE,
    PRIVATE,
}
