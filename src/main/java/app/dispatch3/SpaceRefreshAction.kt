package app.dispatch3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable
import timber.log.Timber

/**
 * Fetches space [spaceId] again (the network itself, or one of its flex spaces); [onRefreshed]
 * runs once the new data is kept. Failures are logged.
 */
class SpaceRefreshAction @JvmOverloads constructor(
    val spaceId: Long,
    private val onRefreshed: MNAction? = null,
    @Transient private val handler: SubscriptionHandler? = null,
) : MNAction, Serializable
{
    override fun runThrows()
    {
        val done = MNAction { MNCallback.safeInvoke(onRefreshed) }
        if (Network.hasCurrent() && Network.current().id == spaceId)
        {
            Network.current().refresh(handler, done) { error -> Timber.w("Could not refresh the network: ${error.message}") }
        }
        else
        {
            FlexSpace.refresh(handler, spaceId, done) { error -> Timber.w("Could not refresh space $spaceId: ${error.message}") }
        }
    }
}
