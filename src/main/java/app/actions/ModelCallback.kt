package app.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.NavigationButtonModel
import java.io.Serializable
import timber.log.Timber

/**
 * Runs when the plan info a purchases row asked for has been handled: the row (marked busy when
 * tapped) becomes idle again. [kind] is 3 for an upcoming charge and 4 for a bundle, for the log.
 */
class ModelCallback(
    @JvmField val model: NavigationButtonModel,
    @JvmField val kind: Int
) : MNAction, Serializable {
    override fun runThrows() {
        Timber.d("Plan info request %d done", kind)
        model.markIdle()
    }
}
