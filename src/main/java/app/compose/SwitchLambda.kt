/*
 * Acts as one function object whose behavior is chosen by the integer kind. Each call invokes the
 * supplier, then does one of three things with its value: returns it, writes it into the argument
 * (a list, a graphics layer or a semantics receiver), or drops it and returns Unit. Kinds with no
 * case of their own fall to the else branch.
 */
package app.compose

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

/**
 * Shared lambda body; [kind] selects what is done with the value from [supplier].
 */
class SwitchLambda(
    val supplier: () -> Any?,
    val kind: Int,
) : (Any) -> Any {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any): Any {
        return when (kind) {
            // A null supplier value leaves the list untouched and returns false; a non-null Float
            // is appended and true is returned.
            0 -> (supplier() as Float?)?.let { (p1 as MutableList<Any?>).add(it); true } ?: false
            1 -> supplier() as Offset
            2 -> supplier() as Offset
            3 -> { supplier(); Unit }
            4 -> { supplier(); Unit }
            5 -> { supplier(); Unit }
            6 -> { supplier(); Unit }
            // Only x is set, so a supplier value of 12.6 gives IntOffset(13, 0).
            7 -> IntOffset((supplier() as Number).toFloat().roundToInt(), 0)
            8 -> { supplier(); Unit }
            9 -> { supplier(); Unit }
            10 -> { supplier(); Unit }
            11 -> { (p1 as GraphicsLayerScope).alpha = (supplier() as Number).toFloat(); Unit }
            12, 13 -> { (p1 as SemanticsPropertyReceiver).progressBarRangeInfo = ProgressBarRangeInfo((supplier() as Number).toFloat(), 0f..1f); Unit }
            // Same as kinds 12 and 13, but passes 0 steps explicitly.
            14 -> { (p1 as SemanticsPropertyReceiver).progressBarRangeInfo = ProgressBarRangeInfo((supplier() as Number).toFloat(), 0f..1f, 0); Unit }
            15 -> { supplier(); Unit }
            16 -> { supplier(); Unit }
            17 -> { (p1 as GraphicsLayerScope).clip = supplier() as Boolean; Unit }
            else -> { supplier(); Unit }
        }
    }
}
