/*
 * Updates parts of an EditComponent's view, and kind picks the target: kind 0 refreshes the
 * remaining-character label and its colour, and any other kind sets the right icon from the
 * model's icon behaviour.
 */
package app.callbacks3

import android.view.View
import android.widget.ImageView
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.ui.views.CustomTextView

class EditFieldViewUpdater(
    val component: EditComponent,
    val kind: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        when(kind) {
            0 ->  {
                val textView = view as CustomTextView
                val inputLimit = component.model.inputLimit - component.binding.fieldInput.length()
                component.binding.fieldInputLimit.setText("$inputLimit")

                // Warn once the remaining characters drop to 10% of the limit
                val hasLimitErr = inputLimit >= 0 && (inputLimit / component.model.inputLimit.toFloat()) <= 0.10f
                component.binding.fieldInputLimit.setTextColor(when (hasLimitErr) {
                    true -> component.model.componentStyle
                        .computeInputLimitWarningTextColor(component.model.getThemeContext())
                        .get(textView.context)
                    else -> component.model.componentStyle
                        .computeInputLimitTextColor(component.model.getThemeContext())
                        .get(textView.context)
                })
            }
            else ->  {
                view as ImageView
                // A null icon id leaves the current image in place.
                component.model.rightIconBehavior.iconResId?.let { component.binding.fieldIconRight.setImageResource(it) }
            }
        }
    }
}
