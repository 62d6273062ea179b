package com.syrino.android.features.chat.api.events

/** A change of who may chat privately, handed from the realtime channel to the open screens. */
interface PrivateChatEvent

/** The current user's private chat setting was switched (e.g. on another device) to [enabled]. */
data class TogglePrivateChatEvent(val enabled: Boolean) : PrivateChatEvent
