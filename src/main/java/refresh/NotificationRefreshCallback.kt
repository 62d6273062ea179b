package refresh

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable
import timber.log.Timber

/** Runs after the notifications were refreshed; [selector] 13 passes on to [action]. */
class NotificationRefreshCallback(
    val action: MNAction?,
    /** The task's error path, unused: the notification refresh always completes. */
    val consumer: MNConsumer<Any?>?,
    val selector: Int,
) : MNAction, Serializable
{
    @Throws(Throwable::class)
    override fun runThrows()
    {
        when (selector)
        {
            13 -> MNCallback.safeInvoke(action)
            else -> Timber.w("NotificationRefreshCallback: unknown selector $selector")
        }
    }
}
