package app.session

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable
import timber.log.Timber

/**
 * Serializable handler of a session step's result, selected by [kind], that hands the result on
 * to [callback]: 19 ends the network refresh after a sign-up.
 */
class SessionCallback(val kind: Int, val callback: MNConsumer<*>) : MNConsumer<Any?>, Serializable
{
    override fun acceptThrows(value: Any?)
    {
        Timber.d("Session step %d finished: %s", kind, value)
        MNCallback.safeInvoke(callback, value)
    }
}
