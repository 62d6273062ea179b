package com.syrino.android.features.drawer.components.globalfeature

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable

/** Design-time preview of a network-wide feature row of the drawer. */
@Composable
fun GlobalFeatureItemPreview() {
    BasicText("Events")
}
