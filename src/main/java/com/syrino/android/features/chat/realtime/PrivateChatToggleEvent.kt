package com.syrino.android.features.chat.realtime

import app.chat.events.PrivateChatEventDispatch
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.syrino.android.app.events.EventBus
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent
import com.syrino.android.features.chat.api.events.TogglePrivateChatEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Listens to the network channel for members switching private chat ("private_chat_toggled"); the
 * current user's own switch is stored on the user and sent on [bus] for the open screens, another
 * member's goes on [bus] as a ToggleMemberPrivateChatEvent.
 */
class PrivateChatToggleEvent(private val scope: CoroutineScope, val bus: EventBus = EventBus.app) : RealtimeEvent()
{
    private class Payload(@SerializedName("user_id") val userId: Long = 0, val enabled: Boolean = false)

    override val events = arrayOf("private_chat_toggled")

    override fun parseAndProcess(eventName: String, json: String)
    {
        val payload = Gson().fromJson(json, Payload::class.java)
        scope.launch {
            if (!User.hasCurrent()) return@launch
            // Another member's switch goes to the open private conversations.
            if (User.current().id != payload.userId)
                return@launch PrivateChatEventDispatch(this@PrivateChatToggleEvent, ToggleMemberPrivateChatEvent(payload.userId, payload.enabled))(this)
            User.current().togglePrivateChat(payload.enabled, false)
            PrivateChatEventDispatch(this@PrivateChatToggleEvent, TogglePrivateChatEvent(payload.enabled))(this)
        }
    }
}
