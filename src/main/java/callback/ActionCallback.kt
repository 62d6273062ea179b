package callback

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import java.io.Serializable

/** Runs once a bundle was bought or the purchase was cancelled; [onComplete] runs when given. */
class ActionCallback(private val onComplete: MNAction? = null) : MNAction, Serializable
{
    override fun runThrows()
    {
        MNCallback.safeInvoke(onComplete)
    }
}
