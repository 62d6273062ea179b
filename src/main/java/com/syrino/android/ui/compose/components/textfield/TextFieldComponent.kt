package com.syrino.android.ui.compose.components.textfield

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/** The press state the text-field previews share. */
@JvmField
val interactionSource = MutableInteractionSource()

/** Design-time preview of a text field. */
@Composable
fun TextFieldPreview() {
    val text = remember { mutableStateOf("Text") }
    BasicTextField(text.value, { text.value = it }, interactionSource = interactionSource)
}
