package app.callbacks

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable
import timber.log.Timber

/** Serializable completion action selected by [index]; 29 reports that the push installation was saved. */
class CallbackSwitch(val index: Int) : MNAction, Serializable
{
    override fun runThrows()
    {
        when (index)
        {
            29 -> Timber.d("FCM installation updated")
            else -> Timber.d("CallbackSwitch %d completed", index)
        }
    }
}
