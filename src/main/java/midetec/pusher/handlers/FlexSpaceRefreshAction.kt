/*
 * A serializable action with two steps. Kind 0 refetches the flex-space collections and passes a
 * kind-1 copy of itself as the callback. When that kind-1 copy runs, it launches a coroutine on
 * the listener's scope that posts the space through SpaceUpdatedHandler, so the update goes out
 * only after the fetch.
 */
package midetec.pusher.handlers

import app.dispatch.CallbackDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.midetec.presenters.network.pusher.events.FlexSpacePusherEventListener
import java.io.Serializable
import kotlinx.coroutines.launch

// Kind 0 refetches the collections, any other kind posts the space update on the bus.
class FlexSpaceRefreshAction : MNAction, Serializable {
    constructor(listener: FlexSpacePusherEventListener, space: FlexSpace, kind: Int) : super() {
        this.kind = kind
        this.listener = listener
        this.space = space
    }

    val listener: FlexSpacePusherEventListener

    val space: FlexSpace

    val kind: Int

    override fun runThrows() {
        when (kind) {
            0 -> {
                // The kind-1 action passed here becomes the next step once the fetch calls it
                // back.
                listener.repository.fetchFlexSpaceCollections(MBApplication.mainActivity, FlexSpaceRefreshAction(listener, space, 1), CallbackDispatcher(22))
            }

            else -> {
                // runThrows does not suspend, so the suspending handler is launched on the
                // listener's scope.
                listener.scope.launch {
                    SpaceUpdatedHandler(listener, space).`run`();
                }
            }
        }
    }

}
