package com.syrino.android.features.chat.api.events

/** Member [userId] switched whether they accept private chats to [memberPrivateChatEnabled]. */
data class ToggleMemberPrivateChatEvent(val userId: Long, val memberPrivateChatEnabled: Boolean) : PrivateChatEvent
