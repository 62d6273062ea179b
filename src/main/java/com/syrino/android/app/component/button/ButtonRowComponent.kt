package com.syrino.android.app.component.button

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable

/** Design-time preview of a row of buttons. */
@Composable
fun ButtonRowComponentPreview() {
    Row { BasicText("Cancel"); BasicText("OK") }
}
