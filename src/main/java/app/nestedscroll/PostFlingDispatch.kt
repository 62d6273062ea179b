/*
 * Calls dispatchPostFling on holder.a, passing Velocity.Zero then velocity, or velocity then
 * Velocity.Zero when reversed is true.
 */
package app.nestedscroll

import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.viewinterop.AndroidViewHolder

suspend fun PostFlingDispatch(
  reversed: Boolean,
  holder: AndroidViewHolder,
  velocity: Velocity
) {
  if (!reversed) {
    holder.a.dispatchPostFling(Velocity.Zero, velocity)
  } else {
    holder.a.dispatchPostFling(velocity, Velocity.Zero)
  }
}
