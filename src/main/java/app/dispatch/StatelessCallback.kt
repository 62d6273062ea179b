package app.dispatch

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/** A sign-out begun behind the loading dialog ended: the dialog closes. [kind] names the caller. */
class StatelessCallback(private val kind: Int) : MNConsumer<Boolean>, Serializable {
    override fun acceptThrows(value: Boolean) {
        LoadingDialog.close()
    }
}
