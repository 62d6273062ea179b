package com.syrino.android.app.messages

import com.syrino.android.app.events.EventBus

/** Message passing between the app's parts. */
object Message
{
    /** Posts events of type [T] on the event bus [bus] (the app's by default). */
    class Bus<T : Any>(private val bus: EventBus = EventBus.app)
    {
        fun post(event: T) = bus.send(event)

        /** [post]. */
        fun send(event: T) = post(event)
    }
}
