package app.dispatch3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

/** Error or payment resolution: reports success once the current network was refreshed. */
class NetworkRefreshCallback(
    val handler: SubscriptionHandler?,
    val error: CommandError,
    /** An action, or a Boolean consumer that is given true. */
    val onSuccess: MNCallback,
    val onError: MNConsumer<CommandError>,
) : MNAction
{
    @Throws(Throwable::class)
    override fun runThrows()
    {
        Timber.d("Network Refreshed for Resolution of: ${error.message} (HTTP ${error.status})")
        when (onSuccess)
        {
            is MNAction -> onSuccess.run()
            is MNConsumer<*> -> MNCallback.safeInvoke(onSuccess, true)
            else -> Timber.w("Unexpected resolution callback: $onSuccess")
        }
    }
}
