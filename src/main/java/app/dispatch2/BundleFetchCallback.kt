package app.dispatch2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

/** Payment resolution for a space: reports success once the space that raised [error] was refreshed. */
class BundleFetchCallback(
    val handler: SubscriptionHandler?,
    val error: CommandError,
    val onSuccess: MNAction,
    val onError: MNConsumer<CommandError>,
) : MNAction
{
    @Throws(Throwable::class)
    override fun runThrows()
    {
        Timber.d("Space ${error.originatingSpaceId} Refreshed for Payment Resolution")
        onSuccess.run()
    }
}
