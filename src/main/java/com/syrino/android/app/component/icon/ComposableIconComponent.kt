package com.syrino.android.app.component.icon

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable

/** Design-time preview of an icon. */
@Composable
fun IconComponentPreview() {
    BasicText("\u2605")
}
