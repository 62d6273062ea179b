package com.syrino.android.app.events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/** An in-process event bus: [send] reaches everyone collecting [subscribe] at that time. */
class EventBus(private val name: String)
{
    // A collector that has stopped taking events loses the oldest ones rather than holding up everyone else.
    private val events = MutableSharedFlow<Any>(extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    fun subscribe(): Flow<Any> = events.asSharedFlow()

    fun send(event: Any)
    {
        if (!events.tryEmit(event)) Timber.w("[$name] Event dropped, the bus is full: $event")
    }

    /** [send] from code that cannot suspend: the event waits in [scope] while the bus is full. */
    fun send(event: Any, scope: CoroutineScope)
    {
        scope.launch { events.emit(event) }
    }

    companion object
    {
        /** App-wide events (data changes, realtime updates). */
        @JvmStatic
        val app = EventBus("app")

        /** Navigation commands, handled by the main screen. */
        @JvmStatic
        val navigation = EventBus("navigation")
    }
}
