package com.syrino.android.ui.compose.components.infiniteloading

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable

/** Design-time preview of a list that loads more with a button. */
@Composable
fun VerticalInfinitePreviewWithButton() {
    Column { BasicText("Item"); BasicText("Load more") }
}

/** Design-time preview of a list that loads more with a spinner. */
@Composable
fun VerticalInfinitePreviewWithSpinner() {
    Column { BasicText("Item"); BasicText("\u2026") }
}
