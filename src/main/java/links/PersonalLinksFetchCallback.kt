package links

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import java.io.Serializable
import timber.log.Timber

/** Runs after the current user's personal links were fetched; [selector] 13 passes on to [action]. */
class PersonalLinksFetchCallback(
    val selector: Int,
    val action: MNAction?,
) : MNAction, Serializable
{
    @Throws(Throwable::class)
    override fun runThrows()
    {
        when (selector)
        {
            13 -> MNCallback.safeInvoke(action)
            else -> Timber.w("PersonalLinksFetchCallback: unknown selector $selector")
        }
    }
}
