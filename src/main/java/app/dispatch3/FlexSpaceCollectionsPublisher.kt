/*
 * Emits the network's current flex space collections into its collections flow from a suspending
 * call.
 */
package app.dispatch3

import com.syrino.android.app.models.spaces.NetworkImpl

class FlexSpaceCollectionsPublisher(private val impl: NetworkImpl) {
    suspend fun publish() {
        impl.flexSpaceCollectionsFlow.emit(impl.flexSpaceCollections)
    }
}
