/*
 * Renders a pill-shaped, tappable text button in Compose from a label read on each composition.
 */
package com.syrino.android.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/** A fully rounded button showing the text [label] gives (none when it gives no text). */
@Composable
fun PillButton(label: () -> Any?, onClick: () -> Unit) {
    // Only a CharSequence label is shown; any other value, or null, leaves the text empty. Clip
    // comes before background so the fill is rounded, and padding comes after clickable so the
    // padded area responds to taps.
    BasicText(
        (label() as? CharSequence)?.toString().orEmpty(),
        Modifier.clip(RoundedCornerShape(50)).background(Color(0xFF3A6FF7)).clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        style = TextStyle(color = Color.White),
    )
}
