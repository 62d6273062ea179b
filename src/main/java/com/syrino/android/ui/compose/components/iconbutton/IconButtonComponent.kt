/*
 * Draws an icon button as a Box: the drawable found from its resource id is painted behind the Box
 * onto the native canvas, over a translucent dark fill when the style is OnImage, with the
 * description set for accessibility and a tap running onClick.
 */
package com.syrino.android.ui.compose.components.iconbutton

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.syrino.android.app.models.strings.MNString

/**
 * Sizes are the square's side in dp, so Small gives a 32 by 32 dp button.
 */
enum class IconButtonSize(val size: Int) { Small(32) }

/** Default draws the icon as is; OnImage puts it on a dark disc, for icons over a picture. */
enum class IconButtonStyle { Default, OnImage }

/** An icon button: [icon] (a drawable), read out as [contentDescription], running [onClick]. */
class IconButtonModel(
    @DrawableRes val icon: Int,
    val contentDescription: MNString,
    val size: IconButtonSize,
    val style: IconButtonStyle,
    val onClick: () -> Unit,
)

@Composable
fun IconButtonComponent(model: IconButtonModel) {
    val context = LocalContext.current
    /**
     * Looks the drawable up again only when the icon id changes, not on each recomposition.
     */
    val drawable = remember(model.icon) { ContextCompat.getDrawable(context, model.icon) }
    /**
     * The MNString is resolved with the current context on each recomposition.
     */
    val description = model.contentDescription.get(context)
    /**
     * OnImage gets black at alpha 0x66; 0 means no backdrop, which the draw step checks.
     */
    val backdrop = if (model.style == IconButtonStyle.OnImage) android.graphics.Color.argb(0x66, 0, 0, 0) else 0
    Box(
        Modifier.size(model.size.size.dp)
            .semantics { contentDescription = description }
            .clickable(onClick = model.onClick)
            .drawBehind {
                drawIntoCanvas { canvas ->
                    if (backdrop != 0) canvas.nativeCanvas.drawColor(backdrop)
                    // Bounds are set on every draw, so the drawable fills the Box's current pixel
                    // size even after it changes.
                    drawable?.setBounds(0, 0, size.width.toInt(), size.height.toInt())
                    drawable?.draw(canvas.nativeCanvas)
                }
            }
    )
}
