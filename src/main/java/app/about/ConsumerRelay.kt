package app.about

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import java.io.Serializable
import timber.log.Timber

/**
 * Hands a request's answer on to [consumer]: even kinds (0 bundles, 4 members) the answer, odd
 * kinds (1, 5) the failure, which is logged first.
 */
class ConsumerRelay(val kind: Int, val consumer: MNConsumer<*>) : MNConsumer<Any?>, Serializable
{
    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(value: Any?)
    {
        if (kind % 2 == 1) Timber.w("Request %d failed: %s", kind, (value as CommandError).message)
        (consumer as MNConsumer<Any?>).accept(value)
    }
}
