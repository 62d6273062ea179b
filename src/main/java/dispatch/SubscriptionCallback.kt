package dispatch

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/** Continues a flow once a subscription's bundle was fetched, or the fetch failed: runs [next]. */
class SubscriptionCallback(private val next: MNAction) : () -> Unit, Serializable
{
    override fun invoke()
    {
        next.run()
    }
}
