package com.syrino.android.features.feed.components.events

import android.content.Context
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.Event
import com.syrino.android.features.webui.WebUiLauncher
import com.syrino.android.features.webui.WebUiNavigator

/** What a member can do with an event from its card: preview it, browse its series and occurrences. */
object EventUseCase {

    /** Opens the preview of a paywalled event, on the event's page. */
    @JvmStatic
    fun openEventPreview(event: Event, context: Context) {
        EventNavigator.viewEvent(event)
    }

    /** Opens the calendar of every occurrence of a recurring event. */
    @JvmStatic
    fun viewEventSeries(event: Event, context: Context) {
        WebUiLauncher.show(WebUiNavigator.inNetwork().filteredCalendar(event))
    }

    /** Moves the event to its previous occurrence, then runs [onChanged]; nothing happens at the first one. */
    @JvmStatic
    fun requestPreviousInstance(event: Event, onChanged: MNAction) {
        if (!event.hasPreviousInstance) return
        event.currentInstanceIndex--
        onChanged.run()
    }

    /** Moves the event to its next occurrence, then runs [onChanged]; nothing happens at the last one. */
    @JvmStatic
    fun requestNextInstance(event: Event, onChanged: MNAction) {
        if (!event.hasNextInstance) return
        event.currentInstanceIndex++
        onChanged.run()
    }
}

/** The use case the event components act on events through. */
fun eventUseCase(): EventUseCase = EventUseCase
