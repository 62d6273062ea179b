/*
 * Adapts a single ActionWithTitle to the MNConsumer callback shape so that clicking a component
 * triggers it. The consumer is built with an index and the action. acceptThrows later casts the
 * clicked object to the type that index expects, then runs the action without reading the object
 * further. Because the class is Serializable, serializing it also requires the held
 * ActionWithTitle to be serializable.
 */
package app.dispatch

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.NavigationButtonModel
import java.io.Serializable
import timber.log.Timber

// Runs the wrapped action when the component is clicked; index picks the expected component type.
class ActionWithTitleConsumer<T> : MNConsumer<T>, Serializable {
    val actionWithTitle: ActionWithTitle
    val index: Int

    /**
     * Indices 0 to 5 each pick a component type, and any other value, negatives included, expects
     * a NavigationButtonModel. A mismatched object, such as a ContainerModel arriving with index
     * 1, throws ClassCastException before the action runs.
     */
    override fun acceptThrows(obj: T) {
        when (index) {
            0 -> {
                (obj as LegacyTextModel).let { actionWithTitle.action.run() }
            }
            1 -> {
                (obj as LegacyButtonModel).let { actionWithTitle.action.run() }
            }
            2 -> {
                (obj as LegacyTextModel).let { actionWithTitle.action.run() }
            }
            3 -> {
                (obj as LegacyButtonModel).let {
                    Timber.d("Contact Support Button Clicked")
                    actionWithTitle.action.run()
                }
            }
            4 -> {
                (obj as NavigationButtonModel).let { actionWithTitle.action.run() }
            }
            5 -> {
                (obj as ContainerModel).let {
                    Timber.d("Contact Support Clicked")
                    actionWithTitle.action.run()
                }
            }
            else -> {
                (obj as NavigationButtonModel).let { actionWithTitle.action.run() }
            }
        }
    }

    constructor(index: Int, actionWithTitle: ActionWithTitle) {
        this.index = index
        this.actionWithTitle = actionWithTitle
    }
}
