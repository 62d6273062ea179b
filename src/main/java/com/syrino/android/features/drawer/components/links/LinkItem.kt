package com.syrino.android.features.drawer.components.links

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable

/** Design-time preview of a link row of the drawer. */
@Composable
fun LinkItemPreview() {
    BasicText("https://example.com")
}
