/*
 * Connects a BasicTextField to a TextFieldModel. The field edits the TextFieldState held by the
 * model, and a coroutine watches its text and passes each change to onValueChanged. An input
 * transformation trims text past the character limit. The label, placeholder, helper text and
 * length counter are drawn around the field from the model's optional values.
 */
package com.syrino.android.ui.compose.components.textfield

import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.delete
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.drop
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/** The press state the text-field previews share. */
@JvmField
val interactionSource = MutableInteractionSource()

/** Design-time preview of a text field. */
@Composable
fun TextFieldPreview() {
    // Without remember, each recomposition would reset the preview's text to "Text".
    val text = remember { mutableStateOf("Text") }
    BasicTextField(text.value, { text.value = it }, interactionSource = interactionSource)
}

/**
 * A text field for [model]: its label above, its placeholder while empty, its helper text and
 * character counter below. Each edit goes to the model's onValueChanged; [modifier] is the field's.
 */
@Composable
fun TextFieldComponent(model: TextFieldModel, modifier: Modifier = Modifier) {
    val state = model.inputText.value
    // Keyed on the state, so a new TextFieldState cancels the old collector and starts a new one.
    LaunchedEffect(state) {
        // The drop(1) skips the value that snapshotFlow emits as soon as collection starts, so
        // onValueChanged runs only for edits and not for the text already there.
        snapshotFlow { state.text.toString() }.drop(1).collect { model.onValueChanged(it) }
    }
    Column(Modifier.padding(top = 12.dp)) {
        model.label?.let { BasicText(it.toString()) }
        // For example, with a limit of 10, pasting to 14 characters gives a length of 14, and 10
        // lies in 1 until 14, so characters 10 to 13 are deleted; a limit of 0 never matches.
        BasicTextField(
            state = state,
            modifier = modifier.fillMaxWidth().border(1.dp, Color.Gray).padding(8.dp),
            // Text past the limit is cut off.
            inputTransformation = InputTransformation { if (model.characterCounterLimit in 1 until length) delete(model.characterCounterLimit, length) },
            decorator = TextFieldDecorator { field ->
                Box {
                    // Drawn before field() in the same Box, so the placeholder sits under the
                    // input and disappears with the first character.
                    if (state.text.isEmpty()) model.placeholder?.let { BasicText(it.toString(), style = androidx.compose.ui.text.TextStyle(color = Color.Gray)) }
                    field()
                }
            },
        )
        model.helperText?.takeIf { it.isNotBlank() }?.let { BasicText(it.toString()) }
        // Shows the current length against the limit, such as "7/20", and only for a positive
        // limit.
        if (model.characterCounterLimit > 0) BasicText("${state.text.length}/${model.characterCounterLimit}")
    }
}
