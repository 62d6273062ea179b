/*
 * Turns reorganization data for a single collection into a FlexSpaceCollectionReorganizedEvent,
 * passing its collectionId and positionMap unchanged. The event is posted on the listener's bus
 * from the suspending run.
 */
package midetec.pusher.handlers

import com.syrino.android.features.midetec.api.FlexSpaceCollectionReorganizedEvent
import com.syrino.android.features.midetec.data.pusher.CollectionReorganizedEventData
import com.syrino.android.features.midetec.presenters.network.pusher.events.FlexSpaceCollectionPusherEventListener

class CollectionReorganizedHandler {
    constructor(listener: FlexSpaceCollectionPusherEventListener, data: CollectionReorganizedEventData) {
        this.listener = listener
        this.data = data
    }

    val listener: FlexSpaceCollectionPusherEventListener

    val data: CollectionReorganizedEventData

    suspend fun run() {
        listener.bus.send(FlexSpaceCollectionReorganizedEvent(collectionId =data.collectionId, positionMap =data.positionMap))
    }

}
