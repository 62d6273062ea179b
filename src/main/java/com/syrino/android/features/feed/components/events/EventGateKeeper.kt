package com.syrino.android.features.feed.components.events

import app.dispatch.SwitchActionRunner
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.User
import timber.log.Timber

/** Lets a member into an event's link of [composite] only once they are signed up for it. */
class EventGateKeeper(private val composite: EventInfoComposite) {

    /**
     * Runs [action] (e.g. opening the event's link) for a signed-in user who holds the event's
     * pass; one who holds none first gets it from the backend, then the event's action runs.
     */
    fun addGuardAndCompleteSignup(event: Event, action: MNAction) {
        when {
            !User.hasCurrent() -> Timber.w("Can't open event %s without a signed-in user", event.id)
            event.hasEventPass -> action.run()
            else -> SwitchActionRunner(composite, action, 0).run()
        }
    }
}

/** The gate keeper the event components guard their links with. */
fun EventInfoComposite.gateKeeper(): EventGateKeeper = EventGateKeeper(this)
