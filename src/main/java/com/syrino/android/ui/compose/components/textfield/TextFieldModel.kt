package com.syrino.android.ui.compose.components.textfield

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.syrino.android.app.models.strings.MNString

/** The state of a Compose text field: the text typed in it, kept in [state]. */
class TextFieldModel(
    state: MutableState<TextFieldState>,
    /** Shown above the field. */
    val label: MNString? = null,
    /** Shown below the field. */
    val helperText: MNString? = null,
    /** Shown in the field while it is empty. */
    val placeholder: MNString? = null,
    /** Called with the whole text after each edit. */
    val onValueChanged: (String) -> Unit = {},
    /** The most characters the field takes, counted below it (0: no limit, no counter). */
    val characterCounterLimit: Int = 0,
) {

    /** The field's text and selection. */
    val inputText: State<TextFieldState> = state
}
