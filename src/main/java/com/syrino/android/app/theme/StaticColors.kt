package com.syrino.android.app.theme

import androidx.compose.ui.graphics.Color

/** Compose colours that are the same in the light and the dark look. */
object StaticColors {
    val black = Color(0xFF000000)
    val white = Color(0xFFFFFFFF)
}
