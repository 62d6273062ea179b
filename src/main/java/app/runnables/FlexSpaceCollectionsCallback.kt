package app.runnables

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable
import timber.log.Timber

/** Completion actions whose outcome needs no further work, picked by [selector]. */
class FlexSpaceCollectionsCallback(val selector: Int) : MNAction, Serializable
{
    @Throws(Throwable::class)
    override fun runThrows()
    {
        // 7 follows the dismissal of an error dialog, 8 a background fetch at launch (space
        // collections, gifts).
        when (selector)
        {
            7 -> Timber.d("Error dialog dismissed")
            8 -> Timber.d("Launch fetch complete")
            else -> Timber.w("FlexSpaceCollectionsCallback: unknown selector $selector")
        }
    }
}
