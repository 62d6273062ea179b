/*
 * Forwards velocity unchanged to holder.a.dispatchPreFling; any result of that call is ignored.
 */
package app.nestedscroll

import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.viewinterop.AndroidViewHolder

suspend fun PreFlingDispatch(
  holder: AndroidViewHolder,
  velocity: Velocity
) {
  holder.a.dispatchPreFling(velocity)
}
