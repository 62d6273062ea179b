package app.dispatch

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.todo.base.BaseComponent
import java.io.Serializable

/**
 * Runs when the work started by a button is done: the button, shown busy meanwhile, becomes idle.
 * [kind] names the caller (0 an event's action button, 3 the past-due popup's payment button);
 * both end the same way.
 */
class ButtonRunnable(private val button: BaseComponent<*, *>, private val kind: Int) : MNAction, Serializable
{
    override fun runThrows()
    {
        button.model.markIdle()
    }
}
