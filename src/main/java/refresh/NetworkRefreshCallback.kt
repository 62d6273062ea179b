/*
 * Refreshes the current network when one exists, and otherwise only logs a warning. Once the
 * refresh succeeds, [onRefreshed] is run through safeInvoke. A refresh error is only logged.
 */
package refresh

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable
import timber.log.Timber

/** Fetches the current network again; [onRefreshed] runs once the new data is kept. */
class NetworkRefreshCallback @JvmOverloads constructor(
    @Transient private val handler: SubscriptionHandler? = null,
    private val onRefreshed: MNAction? = null,
) : MNAction, Serializable
{
    override fun runThrows()
    {
        // This check guards the current() call below. Without a network, the callback returns
        // right after the warning.
        if (!Network.hasCurrent())
        {
            Timber.w("No network to refresh")
            return
        }
        Network.current().refresh(handler, { MNCallback.safeInvoke(onRefreshed) }) { error ->
            Timber.w("Could not refresh the network: ${error.message}")
        }
    }
}
