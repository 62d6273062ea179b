/*
 * Takes the data from a user-joined event and posts a UserJoinedSpaceEvent on the listener's bus.
 * Only spaceId is passed on, and run suspends, so it must be called from a coroutine.
 */
package midetec.pusher.handlers

import com.syrino.android.features.midetec.api.UserJoinedSpaceEvent
import com.syrino.android.features.midetec.data.pusher.UserJoinedSpaceEventData
import com.syrino.android.features.midetec.presenters.network.pusher.events.FlexSpacePusherEventListener

class UserJoinedSpaceHandler {
    constructor(listener: FlexSpacePusherEventListener, data: UserJoinedSpaceEventData) {
        this.listener = listener
        this.data = data
    }

    val listener: FlexSpacePusherEventListener

    val data: UserJoinedSpaceEventData

    suspend fun run() {
        listener.bus.send(UserJoinedSpaceEvent(spaceId =data.spaceId))
    }

}
