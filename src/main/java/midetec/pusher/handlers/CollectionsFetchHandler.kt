/*
 * Starts a fetch of the flex-space collections through the listener's repository for a user-joined
 * event. Unlike its sibling handlers, run does not suspend: it passes the subscription handler, a
 * SwitchActionRunner of kind 9 and a ConsumerDispatch of 20.
 */
package midetec.pusher.handlers

import app.dispatch.SwitchActionRunner
import com.syrino.android.features.midetec.data.pusher.UserJoinedSpaceEventData
import com.syrino.android.features.midetec.presenters.network.pusher.events.FlexSpacePusherEventListener
import live.callbacks.ConsumerDispatch

class CollectionsFetchHandler {
    constructor(listener: FlexSpacePusherEventListener, data: UserJoinedSpaceEventData) {
        this.listener = listener
        this.data = data
    }

    val listener: FlexSpacePusherEventListener

    val data: UserJoinedSpaceEventData

    fun run() {
        listener.repository.fetchFlexSpaceCollections(listener.subscriptionHandler, SwitchActionRunner(listener, data, 9), ConsumerDispatch(20))
    }

}
