package app.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.NavigationButtonModel
import java.io.Serializable
import timber.log.Timber

/**
 * Runs when a settings row's work is done: the row (marked busy when tapped) becomes idle again.
 * [kind] tells which work it was (2 billing info, 5 purchases), for the log.
 */
class ButtonModelCallback(
    @JvmField val model: NavigationButtonModel,
    @JvmField val kind: Int
) : MNAction, Serializable {
    override fun runThrows() {
        Timber.d("Settings row work %d done", kind)
        model.markIdle()
    }
}
