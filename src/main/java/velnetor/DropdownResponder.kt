/*
 * Turns a responder's result into a dropdown item for a DropdownComponent. p1 goes through
 * responder, and kind decides how that result is cast and which item builder gets it.
 */
package velnetor

import android.view.ViewGroup
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.callbacks.MNTriResponder
import com.syrino.android.ui.components.DropdownComponent
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Builds a dropdown item from the responder's result: a text item for kind 0,
 * a component item otherwise.
 */
class DropdownResponder(
    private val component: DropdownComponent,
    private val responder: MNResponder<Any?, *>,
    private val kind: Int,
) : MNTriResponder<Any?, ViewGroup, Boolean, Any?> {
    /**
     * Kind 0 casts the result to String and passes p2 and p3 on. Any other kind casts it to
     * BaseComponent and drops p3. A result of the wrong type throws ClassCastException.
     */
    override fun accept(p1: Any?, p2: ViewGroup, p3: Boolean): Any? {
        return when (kind) {
            0 -> {
                val text = responder.accept(p1) as String
                component.createTextItem(text, p2, p3)
            }
            else -> {
                val c = responder.accept(p1) as BaseComponent<*, *>
                component.createComponentItem(c, p2)
            }
        }
    }
}
