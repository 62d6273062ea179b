/*
 * Reacts to edit-field events for an EditComponent, and kind picks the behaviour. Kinds 0 and 1
 * push a model's text into the input view, and kind 1 also moves the cursor to the end. Kind 2
 * applies the model's input type, IME action, length limit and enabled state. Any other kind
 * treats the value as the field's Editable after a change: it animates the hint and float layout,
 * toggles the right icon, validates the pattern, reformats through the mask, refreshes the limit
 * label, stores the text in the model and signals the change.
 */
package app.callbacks3

import android.text.Editable
import android.text.InputFilter
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditComponentRightIconBehavior
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.ui.utils.AnimationHelper
import com.redmadrobot.inputmask.model.CaretString
import java.io.Serializable

/**
 * The value passed to acceptThrows must be an EditModel for kinds 0 to 2 and an Editable for any
 * other kind; a value of the wrong type makes the cast throw ClassCastException.
 */
class EditComponentListener(
    val component: EditComponent,
    val kind: Int
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(value: Any?) {
        when(kind) {
            0 ->  {  val model = value as EditModel; component.binding.fieldInput.setText(model.inputText) }
            1 ->  {  val model = value as EditModel; component.binding.fieldInput.setText(model.inputText); component.binding.fieldInput.setCursorToEnd() }
            2 ->  {  val model = value as EditModel
                component.binding.fieldInput.inputType = model.inputStyle.style
                component.binding.fieldInput.imeOptions = model.imeOptions.action
                // Without a limit the filters already on the field are left as they are, not
                // cleared.
                if (model.hasInputLimit)
                    component.binding.fieldInput.filters = arrayOf(InputFilter.LengthFilter(model.inputLimit))
                // Selectability and focusability both follow isEnabled, so a disabled field can
                // neither take focus nor select text.
                component.binding.fieldInput.setTextIsSelectable(model.isEnabled)
                component.binding.fieldInput.isFocusable = model.isEnabled }
            else ->  {
                val text = value as Editable
                // While ignoreTextChanges is set, the whole pass is skipped, including the model
                // update and the change signal.
                if (!component.ignoreTextChanges) {
                    when {
                        // A blank field always takes this branch, even when the inner check fails
                        // (edit mode, or float already hidden), so the branch below only runs for
                        // non-blank text.
                        component.binding.fieldInput.isBlank() -> if (!component.rootView.isInEditMode && component.isFloatVisible) {
                            AnimationHelper.fadeIn(component.binding.fieldHint)
                            // Styles with fixed fields keep the float layout shown.
                            if (!component.model.componentStyle.hasFixedFields) {
                                AnimationHelper.fadeOut(component.binding.floatLayout)
                            }
                            component.isFloatVisible = false
                        }
                        !component.isFloatVisible -> {
                            AnimationHelper.fadeOut(1L, component.binding.fieldHint)
                            if (!component.model.componentStyle.hasFixedFields) {
                                AnimationHelper.fadeIn(component.binding.floatLayout)
                            } else {
                                // Fixed-field styles show the float layout at once instead of
                                // fading it in.
                                component.binding.floatLayout.visible()
                            }

                            component.isFloatVisible = true
                        }
                    }

                    // Example: with CLEAR_INPUT and an empty field the icon is hidden; with any
                    // other behaviour, or any text present, it is shown.
                    val hideFieldClear = component.model.rightIconBehavior == EditComponentRightIconBehavior.CLEAR_INPUT &&
                            component.binding.fieldInput.isBlank()

                    component.binding.fieldIconRight.visible(!hideFieldClear)

                    var inputText = when {
                        component.model.autoTrim -> component.binding.fieldInput.trimmedText
                        else -> component.binding.fieldInput.text.toString()
                    }

                    // Validation sees the trimmed or raw text, before any mask formatting is
                    // applied.
                    if (component.model.hasPattern) {
                        component.model.markInputPatternValidationChanged(
                            component.model.isPatternMatchTest(inputText))
                    }

                    // The mask runs only when an inputMask exists and the model enables it; the
                    // caret is placed at the end of the text.
                    val mask = component.inputMask?.takeIf { component.model.hasInputMask }
                    val inputMaskResult = mask?.apply(
                        CaretString(inputText, inputText.length), false
                    )
                    if (inputMaskResult != null) {
                        val maskInputText = inputMaskResult.component1()
                        // keepMaskFormat stores the formatted string; otherwise the result's
                        // second component is stored, while the Editable receives the formatted
                        // string either way.
                        inputText = if (component.model.keepMaskFormat) {
                            maskInputText.string
                        } else {
                            inputMaskResult.component2()
                        }

                        // prevent infinite loop with the listener
                        component.ignoreTextChanges = true
                        text.clear()
                        text.append(maskInputText.string)
                        component.ignoreTextChanges = false
                    }

                    component.binding.fieldInputLimit.toggleVisibilityWithAction(
                        component.model.showInputLimit, EditFieldViewUpdater(component, 0))

                    // The model stores the trimmed or mask-processed text, which can differ from
                    // what the view shows.
                    component.model.setInputText(MNString.fromString(inputText))

                    // Only notify event if not suspended
                    if (!component.model.areEventsSuspended()) {
                        // The signalled value is read back from the model and resolved against the
                        // component.
                        component.model.signalTextChanged(component.model.inputText.get(component))
                    }
                }
            }
        }
    }
}
