package velnetor

import android.graphics.Rect
import android.view.View
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.ui.components.DropdownComponent
import com.syrino.android.ui.components.DropdownModel
import com.syrino.android.ui.views.CustomTextView

/**
 * View callback of a [DropdownComponent]: kind 0 scrolls the view into sight and opens
 * the dropdown, any other kind sets the header text.
 */
class DropdownViewAction(
    private val component: DropdownComponent,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val view = p1 as View
                val viewRect = Rect()
                // The drawing rect is in the view's own coordinates, which is what
                // requestRectangleOnScreen expects, so the whole view is brought into sight.
                view.getDrawingRect(viewRect)
                view.requestRectangleOnScreen(viewRect)
                // Current focus is cleared before the container takes focus and the dropdown
                // opens.
                AppUtil.clearCurrentFocus()
                component.binding().dropdownContainer.requestFocus()
                component.openDropdown()
            }
            else -> {
                val header = p1 as CustomTextView
                header.text = (component.model as DropdownModel).headerText
            }
        }
    }
}
