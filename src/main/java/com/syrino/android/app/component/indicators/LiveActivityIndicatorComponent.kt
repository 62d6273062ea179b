/*
 * Renders the word LIVE on red as a Compose preview of the live-activity mark.
 */
package com.syrino.android.app.component.indicators

import androidx.compose.foundation.background
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** Design-time preview of the live-activity mark. */
@Composable
fun LiveActivityIndicatorPreview() {
    // Red fills only the text's own bounds.
    BasicText("LIVE", Modifier.background(Color.Red))
}
