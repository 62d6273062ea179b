package app.navhandlers

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/** Runs [action] once the card to navigate from is set (see PostNavigationBuilder). */
class ActionRunnable(private val action: MNAction) : MNAction, Serializable {
    override fun runThrows() {
        action.run()
    }
}
