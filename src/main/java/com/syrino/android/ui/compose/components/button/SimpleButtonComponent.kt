package com.syrino.android.ui.compose.components.button

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

enum class SimpleButtonSize(val padding: Int) { Small(6) }

/** A button's text and what a tap runs. */
class SimpleButtonModel(val title: String, val onClick: () -> Unit)

/** The primary look of a button, at [size]. */
class SimplePrimaryButtonStyle(val size: SimpleButtonSize)

/** A text button: a tap runs the model's onClick. */
@Composable
fun SimpleButtonComponent(model: SimpleButtonModel, style: SimplePrimaryButtonStyle) {
    BasicText(model.title, Modifier.clickable { model.onClick() }.padding(style.size.padding.dp))
}
