package app.spaces

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.live.context.LiveBroadcastActivity

/** After joining [parentSpace], enters its live space [liveSpace] ([kind] 2: as a viewer). */
class JoinOwningSpaceAction(val liveSpace: LiveSpace, val parentSpace: OwnableSpace, val kind: Int) : MNAction {
    override fun runThrows() = LiveBroadcastActivity.start(liveSpace, parentSpace)
}
