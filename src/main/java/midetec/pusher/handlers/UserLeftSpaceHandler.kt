/*
 * Takes the data from a user-left event and posts a UserLeftSpaceEvent on the listener's bus. Only
 * spaceId is forwarded, and run suspends, so it must be called from a coroutine.
 */
package midetec.pusher.handlers

import com.syrino.android.features.midetec.api.UserLeftSpaceEvent
import com.syrino.android.features.midetec.data.pusher.UserLeftSpaceEventData
import com.syrino.android.features.midetec.presenters.network.pusher.events.FlexSpacePusherEventListener

class UserLeftSpaceHandler {
    constructor(listener: FlexSpacePusherEventListener, data: UserLeftSpaceEventData) {
        this.listener = listener
        this.data = data
    }

    val listener: FlexSpacePusherEventListener

    val data: UserLeftSpaceEventData

    suspend fun run() {
        listener.bus.send(UserLeftSpaceEvent(spaceId =data.spaceId))
    }

}
