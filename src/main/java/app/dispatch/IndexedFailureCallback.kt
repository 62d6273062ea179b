package app.dispatch

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import java.io.Serializable
import timber.log.Timber

/** A background request failed: the failure is logged, nothing is shown. [kind] names the caller. */
class IndexedFailureCallback(val kind: Int) : MNConsumer<CommandError>, Serializable
{
    override fun acceptThrows(error: CommandError)
    {
        Timber.w("Request %d failed: %s", kind, error.message)
    }
}
