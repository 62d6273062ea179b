package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable

/**
 * Makes checkboxes act as one choice: checking one unchecks the others. The group has no view of
 * its own; its checkboxes are added to a screen or container by the caller.
 */
class CheckboxGroup(checkboxes: List<CheckBoxComponent>) {

    val allCheckboxes: List<CheckBoxComponent> = checkboxes.toList()

    private var onToggled: MNConsumer<CheckBoxComponent>? = null
    private var onTagToggled: MNBiConsumer<Serializable, Boolean>? = null

    init {
        allCheckboxes.forEach { checkbox ->
            checkbox.onUserToggled = { toggled -> onUserToggled(toggled) }
        }
    }

    /** Told the checkbox the user tapped, after the others were unchecked. */
    fun setToggleHandler(handler: MNConsumer<CheckBoxComponent>): CheckboxGroup {
        onToggled = handler
        return this
    }

    /** Told the tapped checkbox's data value (see CheckBoxModel.setDataTag) and whether it is now checked. */
    fun setToggleHandler(handler: MNBiConsumer<Serializable, Boolean>): CheckboxGroup {
        onTagToggled = handler
        return this
    }

    /** 0: one choice (checking one unchecks the others); 1: any number may be checked. */
    private var selectionMode = 0

    fun setSelectionMode(mode: Int): CheckboxGroup {
        selectionMode = mode
        return this
    }

    /** Checks the checkbox at [index] as if the user tapped it (the others are unchecked). */
    fun toggleIndex(index: Int): CheckboxGroup {
        val checkbox = allCheckboxes[index]
        checkbox.model.toggleChecked(true)
        onUserToggled(checkbox)
        return this
    }

    private fun onUserToggled(toggled: CheckBoxComponent) {
        if (selectionMode == 0 && toggled.model.isChecked) {
            allCheckboxes.filter { it !== toggled && it.model.isChecked }.forEach { it.model.toggleChecked(false) }
        }
        onToggled?.accept(toggled)
        onTagToggled?.accept(toggled.model.dataValue, toggled.model.isChecked)
    }

    /** The checkbox checked, or the first one when none is. */
    val selectedCheckbox: CheckBoxComponent
        get() = allCheckboxes.firstOrNull { it.model.isChecked } ?: allCheckboxes.first()
}
