package app.dispatch

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.LinkModel
import java.io.Serializable

/** Ends the busy state of [link] once the action it started has run (case 0). */
class LinkBusyAction(private val link: LinkModel, private val case: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (case) {
            0 -> link.markIdle()
        }
    }
}
