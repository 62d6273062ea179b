package com.syrino.android.ui.compose.components.button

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
