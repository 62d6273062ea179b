/*
 * Shows a fixed Compose preview of a selectable button row.
 */
package com.syrino.android.app.component.button

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** Design-time preview of a row of buttons, one selected. */
@Composable
fun SelectableButtonRowComponentPreview() {
    // The light grey background marks Day as the selected option, and Week stays plain.
    Row { BasicText("Day", Modifier.background(Color.LightGray)); BasicText("Week") }
}
