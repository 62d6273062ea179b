/*
 * Draws one avatar of an overlapping stack: content is clipped to an inner circle inset by the
 * border width, then either a circle is erased where a neighbour overlaps or a background disc is
 * painted behind it, giving the border ring.
 */
package app.composables

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.unit.LayoutDirection
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackStyle

public class AvatarStackDrawLambda(
        val style: AvatarStackStyle,
        val isFirst: Boolean,
        val showCutout: Boolean,
        val backgroundColor: Color?
) : Function1<ContentDrawScope, Unit> {
	public override fun invoke(scope: ContentDrawScope): Unit {
    val diameterPx =
        with(scope) { style.size.diameter.toPx() }
    val
        borderPx =
        with(scope) { style.size.borderSize.toPx() }
    // Square drawing area of the diameter plus a border on each side, e.g. 40px and 2px give
    // 44x44.
    val size =
        Size(
        diameterPx
        +
        (2
        * borderPx),
        diameterPx
        +
        (2
        * borderPx))
    val mainRectPx =
        Rect(
        Offset(borderPx, borderPx),
        Offset((borderPx + diameterPx), (borderPx + diameterPx)))
    val clipPath = Path()
    clipPath.addOval(mainRectPx)
    // Only content inside the inner circle survives; the ring outside it stays free for the
    // background.
    scope.clipPath(clipPath, ClipOp.Intersect) {
        scope.drawContent()
    }
    if (isFirst.not() && showCutout) {
        // Clears a full-size circle shifted by the stack spacing, cutting the overlap out of this avatar
        val path = Path()
        val rect =
            Rect(
            Offset.Zero,
            size)
        // With diameter 40, border 2 and multiplier 0.25, the LTR shift is 0.75*40-2 = 28 and the
        // RTL shift is -30-2 = -32, mirroring the cut.
        val offsetX =
            if (scope.layoutDirection == LayoutDirection.Rtl) { ((-(1f
                        -
                        style.spacing.multiplier))
                    *
                    diameterPx)
                    -
                    borderPx } else {((1f
                        -
                        style.spacing.multiplier)
                    *
                    diameterPx)
                    -
                    borderPx }
        path.addOval(rect.translate(offsetX, -(borderPx)))
        scope.drawPath(path, Color.Black, blendMode = BlendMode.Clear)
    } else {
        val path = Path()
        val rect =
            Rect(
            Offset.Zero,
            size)
        path.addOval(rect)
        // DstOver paints only beneath pixels already drawn, so the disc shows just in the border
        // ring; a null colour leaves it transparent.
        scope.drawPath(path, backgroundColor ?: Color.Transparent, blendMode = BlendMode.DstOver)
    }
	}
}
