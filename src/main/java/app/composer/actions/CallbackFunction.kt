package app.composer.actions

import com.syrino.android.app.callbacks.MNAction
import timber.log.Timber

/** A callback of the toast and settings flows, picked by [kind]: 14 the streak toast is up, 21 the user's changes were saved. */
class CallbackFunction(private val kind: Int) : MNAction {
    override fun runThrows() {
        when (kind) {
            14 -> Timber.d("Streak toast shown")
            else -> Timber.d("User changes saved")
        }
    }
}
