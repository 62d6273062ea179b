/*
 * Refreshes observers by emitting the network's current flex space collections into its
 * collections flow.
 */
package app.dispatch3

import com.syrino.android.app.models.spaces.NetworkImpl

class FlexSpaceCollectionsRefresher(private val impl: NetworkImpl) {
    suspend fun refresh() {
        impl.flexSpaceCollectionsFlow.emit(impl.flexSpaceCollections)
    }
}
