package app.dispatch

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * The failure of a request made before [action]: kind 0, the event pass could not be had, so the
 * error is shown and [action] does not run.
 */
class IndexedActionCallback(val kind: Int, val action: MNAction) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        Timber.w("Could not fetch the event pass: %s", error.message)
        DialogUtil.showError(error)
    }
}
