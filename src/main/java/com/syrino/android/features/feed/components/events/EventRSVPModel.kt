package com.syrino.android.features.feed.components.events

import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.components.ComponentModel

/** The state of an [EventRSVPComponent]: the current user's answer to the event. */
class EventRSVPModel : ComponentModel() {

    var response: RsvpResponse = RsvpResponse.NONE
        private set

    /** Takes the answer from the event of [card] and redraws. */
    fun updateFromModel(card: EventCard): EventRSVPModel = apply {
        response = card.event.response
        markDirty()
    }
}
