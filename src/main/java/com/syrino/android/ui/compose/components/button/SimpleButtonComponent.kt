package com.syrino.android.ui.compose.components.button

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The sizes of a simple button: its padding in dp. */
enum class SimpleButtonSize(val padding: Int) { Small(4), Medium(8), Large(12) }

/** Design-time preview of a simple button of [size]. */
@Composable
fun PreviewSimpleButtonComponent(size: SimpleButtonSize) {
    BasicText(size.name, Modifier.padding(size.padding.dp))
}

/** A button's text and what a tap runs. */
class SimpleButtonModel(val title: String, val onClick: () -> Unit)

/** The primary look of a button, at [size]. */
class SimplePrimaryButtonStyle(val size: SimpleButtonSize)

/** A text button: a tap runs the model's onClick. */
@Composable
fun SimpleButtonComponent(model: SimpleButtonModel, style: SimplePrimaryButtonStyle) {
    BasicText(model.title, Modifier.clickable { model.onClick() }.padding(style.size.padding.dp))
}
