package com.syrino.android.ui.compose.components.icon

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable

/** The icon that opens the navigation drawer. */
@Composable
fun DrawerIconComponent() {
    BasicText("\u2630")
}
