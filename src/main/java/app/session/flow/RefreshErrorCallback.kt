/*
 * Error consumer for a refresh started to recover from an earlier failure. selector only chooses
 * the log line: 0 and 2 for a network refresh, and 1 for refreshing the space the earlier error
 * came from.
 */
package app.session.flow

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import java.io.Serializable
import timber.log.Timber

/** A failed refresh meant to resolve [error]: logs it and hands the original [error] to [onError]. */
class RefreshErrorCallback(
    val onError: MNConsumer<CommandError>,
    val error: CommandError,
    val selector: Int,
) : MNConsumer<CommandError>, Serializable
{
    @Throws(Throwable::class)
    override fun acceptThrows(value: CommandError)
    {
        when (selector)
        {
            0 -> Timber.w("Payment Resolution Failed: Could not refresh the network: ${value.message}")
            1 -> Timber.w("Payment Resolution Failed: Could not refresh space ${error.originatingSpaceId}: ${value.message}")
            2 -> Timber.w("Error Resolution Failed: Could not refresh the network: ${value.message}")
            else -> Timber.w("Resolution Failed (selector $selector): ${value.message}")
        }
        // onError gets the earlier error rather than value, so the caller sees the failure it
        // first had.
        MNCallback.safeInvoke(onError, error)
    }
}
