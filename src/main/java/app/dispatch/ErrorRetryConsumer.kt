package app.dispatch

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * Serializable result handler of a request, selected by [kind], after which [callback] runs: on
 * success at once, on a failure once the error dialog is closed, so the caller goes on either way.
 * 23 is the unblocking of a member.
 */
class ErrorRetryConsumer(val kind: Int, val callback: MNAction) : MNConsumer<Any?>, MNAction, Serializable
{
    /** Run as the dismissal of an error dialog: [callback] runs, so the caller goes on. */
    override fun runThrows()
    {
        callback.run()
    }

    override fun acceptThrows(value: Any?)
    {
        if (value is CommandError)
        {
            Timber.w("Request %d failed: %s", kind, value.message)
            DialogUtil.showError(value, callback)
            return
        }
        when (kind)
        {
            23 -> Timber.d("Member unblocked")
            else -> Timber.d("Request %d succeeded", kind)
        }
        callback.run()
    }
}
