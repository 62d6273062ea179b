package com.syrino.android.features.feed.components.events

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.User
import timber.log.Timber

/** Lets a member into an event's link only once they are signed up. */
object EventGateKeeper {

    /** Runs [action] (e.g. opening the event's link) when a user is signed in; otherwise nothing is opened. */
    @JvmStatic
    fun addGuardAndCompleteSignup(event: Event, action: MNAction) {
        if (User.hasCurrent()) {
            action.run()
        } else {
            Timber.w("Can't open event %s without a signed-in user", event.id)
        }
    }
}

/** The gate keeper the event components guard their links with. */
fun gateKeeper(): EventGateKeeper = EventGateKeeper
