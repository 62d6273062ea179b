/*
 * Consumes an updated flex space in one of two ways. Kind 0 stores the compact form through the
 * repository and then posts a SpaceUpdatedEvent. Any other kind calls the refresher with a kind-0
 * FlexSpaceRefreshAction, which refetches the collections and then posts SpaceUpdatedEvent. On
 * that path the shown code does not call updateFlexSpace.
 */
package midetec.pusher.handlers

import app.dispatch.CallbackDispatcher
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.midetec.api.SpaceUpdatedEvent
import com.syrino.android.features.midetec.presenters.network.pusher.events.FlexSpacePusherEventListener
import java.io.Serializable

// Kind 0 stores the updated space and announces it; any other kind refreshes first.
class FlexSpaceUpdatedConsumer : MNConsumer<FlexSpace>, Serializable {
    constructor(listener: FlexSpacePusherEventListener, kind: Int) : super() {
        this.kind = kind
        this.listener = listener
    }

    val listener: FlexSpacePusherEventListener

    val kind: Int

    override fun acceptThrows(space: FlexSpace) {
        when (kind) {
            0 -> {
                // The repository gets the compact toFlexSpaceTiny form, while the event below
                // carries the full space.
                listener.repository.updateFlexSpace(flexSpace = space.toFlexSpaceTiny())
                // This send takes listener.scope, because acceptThrows cannot suspend.
                listener.bus.send(SpaceUpdatedEvent(space =space), listener.scope)
            }

            else -> {
                listener.refresher.refresh(MBApplication.mainActivity, FlexSpaceRefreshAction(listener, space, 0), CallbackDispatcher(21))
            }
        }
    }

}
