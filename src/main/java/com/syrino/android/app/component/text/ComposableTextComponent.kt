package com.syrino.android.app.component.text

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable

/** Design-time preview of a text. */
@Composable
fun TextComponentPreview() {
    BasicText("Text")
}
