/*
 * Posts a SpaceUpdatedEvent with the full space on the listener's bus; it is launched by
 * FlexSpaceRefreshAction once the collections refetch completes. run suspends, so it needs a
 * coroutine.
 */
package midetec.pusher.handlers

import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.features.midetec.api.SpaceUpdatedEvent
import com.syrino.android.features.midetec.presenters.network.pusher.events.FlexSpacePusherEventListener

class SpaceUpdatedHandler {
    constructor(listener: FlexSpacePusherEventListener, space: FlexSpace) {
        this.listener = listener
        this.space = space
    }

    val listener: FlexSpacePusherEventListener

    val space: FlexSpace

    suspend fun run() {
        listener.bus.send(SpaceUpdatedEvent(space =space))
    }

}
