package app.dialogs

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable
import timber.log.Timber

/**
 * Serializable dismissal action of an info dialog, selected by [index]: 2 and 11 follow the
 * notice that a bundle can no longer be bought, and leave the user where they are.
 */
class DialogAction(val index: Int) : MNAction, Serializable
{
    override fun runThrows()
    {
        when (index)
        {
            2, 11 -> Timber.d("Unavailable bundle notice dismissed")
            else -> Timber.d("DialogAction %d dismissed", index)
        }
    }
}
