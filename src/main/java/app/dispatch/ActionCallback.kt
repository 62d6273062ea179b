package app.dispatch

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * Serializable failure handler selected by [kind] that ends the caller's work with [action]: 14 is
 * a failed wallet creation; [action] runs, then the error is shown.
 */
class ActionCallback(val kind: Int, val action: MNAction) : MNConsumer<Any?>, Serializable
{
    override fun acceptThrows(value: Any?)
    {
        val error = value as CommandError
        Timber.w("Request failed (%d): %s", kind, error.message)
        action.run()
        DialogUtil.showError(error)
    }
}
