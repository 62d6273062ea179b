package app.dispatch

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * Serializable failure handler of a request made for [composite], selected by [kind]: 2 is a failed
 * fetch of an event instance; the loading dialog is closed and the error shown.
 */
class CompositeErrorCallback(val composite: EventComposite, val kind: Int) : MNConsumer<Any?>, Serializable
{
    override fun acceptThrows(value: Any?)
    {
        val error = value as CommandError
        Timber.w("Request for ${composite.javaClass.simpleName} failed (%d): %s", kind, error.message)
        LoadingDialog.close()
        DialogUtil.showError(error)
    }
}
