package app.actions3

import app.actions2.SwitchActionFunction
import com.syrino.android.app.callbacks.MNAction
import timber.log.Timber

/** Step [step] of saving the user is done (1 introduction, 3 avatar, 4 background): runs [callback]. */
class CallbackWrapper(val callback: SwitchActionFunction, val step: Int) : MNAction {
    override fun runThrows() {
        Timber.d("User upload step $step done")
        callback()
    }
}
