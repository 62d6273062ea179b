/*
 * Renders a custom field as a short text input, taking its label, helper text, placeholder and
 * character limit from the field. Edits are reported through a ProfileCallbackLambda of kind 4.
 * The test tag lets UI tests find the input.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import com.syrino.android.extensions.toMNString
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.ui.compose.components.textfield.TextFieldComponent
import com.syrino.android.ui.compose.components.textfield.TextFieldModel

@Composable
internal fun ShortTextFieldComposable(field: CustomField) {
    // The text state is remembered per field id, so user edits survive recomposition, and the
    // state is rebuilt from textAnswer only when a different field is shown.
    val textFieldState = remember(field.id) {
        mutableStateOf(TextFieldState(initialText = field.textAnswer))
    }
    TextFieldComponent(
        model = TextFieldModel(
            label = field.title.toMNString(),
            helperText = field.description.toMNString(),
            placeholder = field.placeholder.toMNString(),
            state = textFieldState,
            onValueChanged = ProfileCallbackLambda(field, kind = 4),
            characterCounterLimit = field.maxCharacters,
        ),
        modifier = Modifier
            .testTag("Short Text Custom Field"),
    )
}
