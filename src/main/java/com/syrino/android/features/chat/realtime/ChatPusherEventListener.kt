/*
 * Turns each realtime chat event into work on the conversation it names. parseAndProcess launches
 * a coroutine in the given scope and branches on the event name: the four chat events are parsed
 * with Gson into their payload types, the conversation is found or added by id through
 * Conversations.findOrAdd, and the payload goes to the matching Conversation handler. Presence is
 * read field by field from a JSON tree and ends as a ChatEvent.Presence sent on the app's event
 * bus. An event name with no branch does nothing.
 */
package com.syrino.android.features.chat.realtime

import app.actions2.SwitchActionFunction
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.events.EventBus
import com.syrino.android.data.json.PresenceData
import com.syrino.android.features.chat.data.ChatEvent
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.data.json.chat.ChatRemovedData
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.ChatMessageReplyData
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Listens to a space's realtime channel for its chat: new messages, replies, removals and typing, handed to [Conversation]. */
class ChatPusherEventListener(val scope: CoroutineScope) : RealtimeEvent()
{
    /**
     * One Gson instance parses the payloads of all four chat events.
     */
    private val gson = Gson()

    /**
     * The names this listener is registered for; each has a branch in parseAndProcess, so a name
     * added here needs one there too.
     */
    override val events = arrayOf("chat_message", "chat_reply", "chat_removed", "typing", "presence")

    /**
     * Returns at once; parsing and handling run later in scope, so an exception from a malformed
     * payload is raised inside that coroutine, not to the caller.
     */
    override fun parseAndProcess(eventName: String, json: String)
    {
        scope.launch {
            // Each branch takes the conversation id from its own payload: from the nested message
            // for messages and replies, from the top level for removals and typing.
            when (eventName)
            {
                "chat_message" -> gson.fromJson(json, ChatMessagePayload::class.java)
                    .let { Conversation.onMessageReceived(Conversations.findOrAdd(it.message.conversationId), it) }
                "chat_reply" -> gson.fromJson(json, ChatMessageReplyData::class.java)
                    .let { Conversation.handleReply(it, Conversations.findOrAdd(it.message.conversationId)) }
                "chat_removed" -> gson.fromJson(json, ChatRemovedData::class.java)
                    .let { Conversation.onChatRemoved(Conversations.findOrAdd(it.conversationId), it) }
                "typing" -> gson.fromJson(json, TypingEventData::class.java)
                    .let { Conversation.onTypingEvent(Conversations.findOrAdd(it.conversationId), it) }
                // A member came online or went away: handed on through SwitchActionFunction 20.
                "presence" -> JsonParser.parseString(json).asJsonObject.let { o ->
                    val conversationId = o["conversation_id"].asLong
                    // The conversation id is read before this call so the consumer can build
                    // ChatEvent.Presence from it and the PresenceData it receives.
                    SwitchActionFunction(MNConsumer<PresenceData> { EventBus.app.send(ChatEvent.Presence(conversationId, it)) },
                        PresenceData(o["user_id"].asLong, o["online"].asBoolean), 20).invoke()
                }
            }
        }
    }
}
