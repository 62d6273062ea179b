package app.course

import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.features.course.data.TocProgressResetEvent
import com.syrino.android.features.course.realtime.TocProgressResetActivityEvent

/**
 * Sends a fresh [TocProgressResetEvent] for the event's space on the activity event's message bus.
 */
class TocProgressResetSender(private val activityEvent: TocProgressResetActivityEvent, private val event: TocProgressResetEvent) {
    suspend fun send() {
        val bus: Message.Bus<Event> = activityEvent.messageBus
        // A new event carrying only spaceId is sent. No other fields of the held event are
        // forwarded.
        bus.send(TocProgressResetEvent(event.spaceId))
    }
}
