package com.syrino.android.app.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The colours of the current look, by role. */
class MNColors(val background: Color, val text: Color)

/** The colours the theme provides to its content. */
@JvmField
val LocalColors = staticCompositionLocalOf { MNColors(StaticColors.white, StaticColors.black) }

/** Design-time preview of the colours that are the same in both looks. */
@Composable
fun StaticColorsPreview() = Row { listOf(StaticColors.black, StaticColors.white).forEach { Box(Modifier.size(24.dp).background(it)) } }

/** Design-time preview of the colours of the current look. */
@Composable
fun SemanticColorsPreview() = Row { LocalColors.current.let { listOf(it.background, it.text) }.forEach { Box(Modifier.size(24.dp).background(it)) } }
