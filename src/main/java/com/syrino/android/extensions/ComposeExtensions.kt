package com.syrino.android.extensions

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.IntegerRes
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat

/** The colour as #AARRGGBB, as tests read it from semantics. */
fun Color.toHexString(): String = String.format("#%08X", toArgb())

/** Every blend mode Compose offers, in its own order (the blend-mode preview tints with each). */
val blendModes: List<BlendMode> = listOf(
    BlendMode.Clear, BlendMode.Src, BlendMode.Dst, BlendMode.SrcOver, BlendMode.DstOver,
    BlendMode.SrcIn, BlendMode.DstIn, BlendMode.SrcOut, BlendMode.DstOut, BlendMode.SrcAtop,
    BlendMode.DstAtop, BlendMode.Xor, BlendMode.Plus, BlendMode.Modulate, BlendMode.Screen,
    BlendMode.Overlay, BlendMode.Darken, BlendMode.Lighten, BlendMode.ColorDodge, BlendMode.ColorBurn,
    BlendMode.Hardlight, BlendMode.Softlight, BlendMode.Difference, BlendMode.Exclusion,
    BlendMode.Multiply, BlendMode.Hue, BlendMode.Saturation, BlendMode.Color, BlendMode.Luminosity,
)

/** The integer resource [id] in the view's resources. */
fun View.resolveInteger(@IntegerRes id: Int): Int = resources.getInteger(id)

/** The colour resource [id] in the view's theme. */
fun View.resolveColor(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)
