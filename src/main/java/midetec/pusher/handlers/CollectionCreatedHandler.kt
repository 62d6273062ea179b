/*
 * Wraps a newly created collection and, when run, posts a FlexSpaceCollectionCreatedEvent carrying
 * it on the listener's bus. run suspends, so it must be called from a coroutine.
 */
package midetec.pusher.handlers

import com.syrino.android.features.midetec.FlexSpaceCollectionImpl
import com.syrino.android.features.midetec.api.FlexSpaceCollectionCreatedEvent
import com.syrino.android.features.midetec.presenters.network.pusher.events.FlexSpaceCollectionPusherEventListener

class CollectionCreatedHandler {
    constructor(listener: FlexSpaceCollectionPusherEventListener, collection: FlexSpaceCollectionImpl) {
        this.listener = listener
        this.collection = collection
    }

    val listener: FlexSpaceCollectionPusherEventListener

    val collection: FlexSpaceCollectionImpl

    suspend fun run() {
        listener.bus.send(FlexSpaceCollectionCreatedEvent(collection =collection))
    }

}
