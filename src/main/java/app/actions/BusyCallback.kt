package app.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import java.io.Serializable

/** The work [model] was busy with is done: it becomes idle. */
class BusyCallback(private val model: BaseComponentModel<*>) : MNAction, Serializable {
    override fun runThrows() {
        model.markIdle()
    }
}
