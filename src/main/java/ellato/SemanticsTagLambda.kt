/*
 * One function object that does one of many small jobs, chosen by caseIndex. Most cases assign a
 * fixed testTag to a SemanticsPropertyReceiver so UI tests can locate the element. The rest act as
 * LazyListScope builders, an AnimationState predicate, an Int negation or a factory for a pulsing
 * coachmark view. Each branch casts its argument to the type it expects without checking, so the
 * caller must pass the type that matches the index or a ClassCastException follows. Branches
 * return Unit unless they return a value of their own.
 */
package ellato

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import animation.AnimationState
import com.syrino.android.R
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveInteger
import com.syrino.android.features.drawer.components.quickcreate.QuickCreateItemType
import pl.bclogic.pulsator4droid.library.PulsatorLayout

class SemanticsTagLambda(val caseIndex: Int): (Any?) -> Any?{
    override fun invoke(it: Any?) : Any? {
        when (caseIndex) {
            0 -> {
                it as SemanticsPropertyReceiver
                it.testTag = "Image Component"
            }
            1 -> {
                it as SemanticsPropertyReceiver
                it.testTag = "Divider"
            }
            2 -> {
                it as LazyListScope
                // Cases 2 to 5 each add a single lazy-list item whose content emits nothing, so
                // the item takes a slot in the list without drawing any UI.
                it.item {
                }
            }
            3 -> {
                it as LazyListScope
                it.item {
                }
            }
            4 -> {
                it as LazyListScope
                it.item {
                }
            }
            5 -> {
                it as LazyListScope
                it.item {
                }
            }
            6 -> {
                it as SemanticsPropertyReceiver
                it.testTag = "Flex Space Collection Item"
            }
            7 -> {
                it as SemanticsPropertyReceiver
                it.testTag = "Overflow Item"
            }
            8 -> {
                it as SemanticsPropertyReceiver
                it.testTag = "Flex Space Navigation Item"
            }
            9 ->
                {
                it as AnimationState
                // Returns a Boolean instead of Unit: true only when the state is Chooser.
                return it == AnimationState.Chooser
            }
            10 -> {
                it as SemanticsPropertyReceiver
                it.testTag = "Embedded Link Attachment"
            }
            11 -> {
                it as SemanticsPropertyReceiver
                it.testTag = "Media Attachment"
            }
            12 -> {
                it as SemanticsPropertyReceiver
                it.testTag = "Image Attachment"
            }
            13 -> {
                it as SemanticsPropertyReceiver
                it.testTag = "File Attachment"
            }
            // Returns the negated Int, so 40 becomes -40. Int.MIN_VALUE overflows back to itself.
            14 -> return -1 * (it as Int)
            15 -> return -1 * (it as Int)
            // Only casts: a value of another type throws ClassCastException, and otherwise the
            // call returns Unit.
            16 -> it as QuickCreateItemType
            17 -> {
                it as SemanticsPropertyReceiver
                it.testTag = "Coachmark Indicator"
            }
            18 -> {
              it as Context
              // Returns a new PulsatorLayout built on the given Context, with its pulse count,
              // duration and interpolator read from integer resources.
              return PulsatorLayout(it).apply {
                  count =
                      resolveInteger(R.integer.coachmark_pulsating_count)
                  duration =
                      resolveInteger(R.integer.coachmark_pulsating_duration)
                  interpolator = resolveInteger(R.integer.coachmark_pulsating_interpolator)
                  // The pulse color is a 36 percent white or black, picked by ifDarkLight
                  // depending on the theme.
                  color =
                      resolveColor(ifDarkLight(R.color.white_36_percent, R.color.black_36_percent))
                  // start() runs before the view is returned, so callers receive a layout that is
                  // already pulsing.
                  start()
              }
            }
            19 -> {
                it as SemanticsPropertyReceiver
                it.testTag = "FlexSpace Navigation Drawer"
            }
            20 -> {
                it as SemanticsPropertyReceiver
                it.testTag = "See Network Details Item"
            }
            21 -> {
                it as SemanticsPropertyReceiver
                it.testTag = "Personal Settings Item"
            }
            22 -> {
                it as SemanticsPropertyReceiver
                it.testTag = "Admin Item"
            }
            23 -> {
                it as SemanticsPropertyReceiver
                it.testTag = "Go Live in the Network Item"
            }
            24 -> {
                it as SemanticsPropertyReceiver
                it.testTag = "Overlay Top Indicator"
            }
            25 -> {
                it as SemanticsPropertyReceiver
                it.testTag = "Overlay Bottom Indicator"
            }
            26 -> {
                it as SemanticsPropertyReceiver
                it.testTag = "Network Name"
            }
            27 -> {
                it as SemanticsPropertyReceiver
                it.testTag = "Mini Event Card Component Date Tile"
            }
            28 -> {
                it as SemanticsPropertyReceiver
                it.testTag = "Chat Conversation Starter Button"
            }
            else -> {
                it as SemanticsPropertyReceiver
                it.testTag = "Chat Replies Button"
            }
        }
        return Unit
    }
}
