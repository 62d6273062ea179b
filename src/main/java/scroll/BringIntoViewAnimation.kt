package scroll

import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.ContentInViewNode
import androidx.compose.foundation.gestures.NestedScrollScope
import androidx.compose.foundation.gestures.UpdatableAnimationState
import kotlin.math.abs
import kotlinx.coroutines.Job

class BringIntoViewAnimation(
    private val state: UpdatableAnimationState,
    private val node: ContentInViewNode,
    private val spec: BringIntoViewSpec,
    private val job: Job
) {
    suspend operator fun NestedScrollScope.invoke() {
        // Seeds the animation with the distance still needed to bring the content into view.
        // animateToZero then drives that value down to zero.
        state.value = node.calculateScrollDelta(spec)

        // Scrolls by each animated delta and stops the animation once the scroll is no longer consumed.
        val targetToZero: (Float) -> Unit = { target ->
            val consumed = node.scrollBy(this, target)
            if (abs(consumed) < abs(target)) {
                // If less than the full delta was consumed, scrolling can go no further that way.
                // Cancelling the job stops the remaining frames.
                job.cancel()
            }
        }

        // Re-targets the animation to the latest scroll delta after each frame.
        val calculateDelta: () -> Unit = {
            state.value = node.calculateScrollDelta(spec)
        }

        state
            .animateToZero(
                targetToZero,
                calculateDelta,
            )
    }
}
