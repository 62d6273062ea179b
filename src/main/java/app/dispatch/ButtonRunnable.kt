package app.dispatch

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import java.io.Serializable

/** Runs when the work started by a button is done: the button, shown busy meanwhile, becomes idle. */
class ButtonRunnable(private val button: ButtonGutterModel) : MNAction, Serializable
{
    override fun runThrows()
    {
        button.markIdle()
    }
}
