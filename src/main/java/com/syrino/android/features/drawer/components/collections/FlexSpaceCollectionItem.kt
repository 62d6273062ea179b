package com.syrino.android.features.drawer.components.collections

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable

/** Design-time preview of a collection row of the drawer. */
@Composable
fun FlexSpaceCollectionItemPreview() {
    BasicText("Collection")
}
