/*
 * Continues setting up a live broadcast after an asynchronous result, with the step picked by the
 * type code. Code 0 forwards meeting data, which may be null, to the broadcast's static handler
 * along with the stored handler and consumers. Any other code takes the result of creating a live
 * space. It wraps and caches the space and attaches it to the broadcast, then either requests
 * speaker data or uses the speaker data it already has.
 */
package live.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.LiveSpaceImpl
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.data.CreateLiveSpaceData
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

class LiveBroadcastConsumer(
    private val broadcast: LiveBroadcast,
    private val handler: SubscriptionHandler,
    private val onSuccess: MNConsumer<ChimeMeetingData>,
    private val onFailure: MNConsumer<CommandError>,
    private val type: Int
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(t: Any?) {
        when (this.type) {
            0 -> {
                val chimeMeetingData: ChimeMeetingData? = t as ChimeMeetingData?
                LiveBroadcast.onChimeMeetingData(this.broadcast, this.handler, this.onSuccess, this.onFailure, chimeMeetingData)
            }
            else -> {
                val data: CreateLiveSpaceData = t as CreateLiveSpaceData
                val liveSpaceImpl = LiveSpaceImpl(data)
                Spaces.cache(liveSpaceImpl)
                this.broadcast.setLiveSpace(liveSpaceImpl)
                // When the speaker data is empty, joinAsSpeaker is asked to obtain it with the
                // same handler and consumers. Otherwise, the data is stored on the broadcast and
                // passed to onSuccess without another request.
                if (data.speaker.isEmpty()) {
                    this.broadcast.joinAsSpeaker(this.handler, this.onSuccess, this.onFailure)
                } else {
                    this.broadcast.setChimeMeetingData(data.speaker)
                    this.onSuccess.accept(data.speaker)
                }
            }
        }
    }
}
