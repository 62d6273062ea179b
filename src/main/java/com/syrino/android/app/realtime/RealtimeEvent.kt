package com.syrino.android.app.realtime

import com.pusher.client.channel.PusherEvent
import com.pusher.client.channel.SubscriptionEventListener

/** A listener for the realtime events named in [events], bound on a channel by [Realtime]. */
abstract class RealtimeEvent : SubscriptionEventListener
{
    /** The names of the events this listener handles. */
    abstract val events: Array<String>

    /** Handles event [eventName] whose payload is [json]. */
    abstract fun parseAndProcess(eventName: String, json: String)

    override fun onEvent(event: PusherEvent) = parseAndProcess(event.eventName, event.data)
}
