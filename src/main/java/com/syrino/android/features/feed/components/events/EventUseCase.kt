package com.syrino.android.features.feed.components.events

import android.content.Context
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
}

/** The use case the event components act on events through. */
fun eventUseCase(): EventUseCase = EventUseCase
