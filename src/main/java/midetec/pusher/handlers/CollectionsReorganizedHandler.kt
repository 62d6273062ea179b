/*
 * Posts a FlexSpaceCollectionsReorganized event carrying the map from collection id (Long) to
 * position (Double), unchanged, on the listener's bus. run suspends and must be called from a
 * coroutine.
 */
package midetec.pusher.handlers

import com.syrino.android.features.midetec.api.FlexSpaceCollectionsReorganized
import com.syrino.android.features.midetec.presenters.network.pusher.events.FlexSpaceCollectionPusherEventListener

class CollectionsReorganizedHandler {
    constructor(listener: FlexSpaceCollectionPusherEventListener, positions: kotlin.collections.Map<kotlin.Long, kotlin.Double>) {
        this.listener = listener
        this.positions = positions
    }

    val listener: FlexSpaceCollectionPusherEventListener

    val positions: kotlin.collections.Map<kotlin.Long, kotlin.Double>

    suspend fun run() {
        listener.bus.send(FlexSpaceCollectionsReorganized(positions =positions))
    }

}
