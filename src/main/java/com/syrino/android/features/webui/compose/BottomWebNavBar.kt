package com.syrino.android.features.webui.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable

/** Design-time preview of the web page's back and forward bar. */
@Composable
fun BottomWebNavBarPreview() {
    Row { BasicText("\u2039"); BasicText("\u203a") }
}
