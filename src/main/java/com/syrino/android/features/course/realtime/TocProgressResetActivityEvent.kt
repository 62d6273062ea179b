/*
 * Turns a realtime message named toc_progress_reset into a TocProgressResetEvent. The JSON is
 * deserialized on the calling thread, and the send is then launched on [scope], so parseAndProcess
 * returns without waiting for delivery.
 */
package com.syrino.android.features.course.realtime

import app.course.TocProgressResetSender
import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.features.course.data.TocProgressResetEvent
import com.syrino.android.presenters.utils.JsonConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A space's realtime "toc_progress_reset": a [TocProgressResetEvent] for the space goes out on [messageBus]. */
class TocProgressResetActivityEvent(val messageBus: Message.Bus<Event>, private val scope: CoroutineScope) : RealtimeEvent() {
    override fun parseAndProcess(eventName: String, json: String) {
        // Any other name is ignored, and [events] lists only this one.
        if (eventName == "toc_progress_reset") {
            val event = JsonConverter.deserializeTocProgressReset(json)
            scope.launch { TocProgressResetSender(this@TocProgressResetActivityEvent, event).send() }
        }
    }

    /**
     * The one name that parseAndProcess handles.
     */
    override val events: Array<String>
        get() = arrayOf("toc_progress_reset")
}
