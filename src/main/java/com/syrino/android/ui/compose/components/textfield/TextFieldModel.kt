package com.syrino.android.ui.compose.components.textfield

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** The state of a Compose text field: the text typed in it, kept in [state]. */
class TextFieldModel(state: MutableState<TextFieldState>) {

    /** The field's text and selection. */
    val inputText: State<TextFieldState> = state
}
