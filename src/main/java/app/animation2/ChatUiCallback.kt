/*
 * Packs many small single-argument callbacks into one Function1 class and picks the behaviour by
 * the type code given to the constructor. Each call casts its untyped argument to the type its
 * branch expects, so an argument of the wrong type throws ClassCastException. Most branches set a
 * Compose semantics test tag or cause a side effect and return Unit. Branches 1 to 4, 13 and 23
 * return a ContentTransform, an offset, a new CustomTextView or a Boolean. Branch 1 builds its
 * slides from new instances of branches 2, 3 and 4, so those three must keep their offset math.
 */
package app.animation2

import android.content.Context

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

import app.actions.UiThreadAction

import com.syrino.android.app.analytics.video.ViewVideoAnalyticsEventModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.json.webui.JSToastData
import com.syrino.android.data.models.User
import com.syrino.android.data.models.VideoSource
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.features.chat.component.start.ChatSelectableMemberModel
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.views.CustomTextView

import timber.log.Timber

class ChatUiCallback(private val type: Int) : Function1<Any?, Any?> {
    /**
     * The suppression covers the casts to AnimatedContentTransitionScope<String> and (Int) -> Int,
     * which the runtime can check only against the erased raw type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Any type code above 28, or a negative one, reaches the else branch, which behaves the
        // same as 28.
        return when (type) {
            0 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                // testTag lets UI tests find this semantics node by the exact string. The other
                // tag branches work the same way.
                receiver.testTag = "Chat Message"
                Unit
            }
            1 -> {
                val target = p1 as AnimatedContentTransitionScope<String>
                // String states compare lexicographically. For initial "a" and target "b",
                // compareTo gives a positive number and the first pair of slides is chosen. Equal
                // states take the else pair.
                val isScrollingDown = target.targetState.compareTo(target.initialState) > 0
                val animation: ContentTransform =
                    if (isScrollingDown) {
                        // With a full height of 40, the new content enters from -40 (above) and
                        // the old content leaves toward +40 (below).
                        val enter = slideInVertically(initialOffsetY = ChatUiCallback(2) as (Int) -> Int)
                        val exit = slideOutVertically(targetOffsetY = ChatUiCallback(3) as (Int) -> Int)
                        enter.togetherWith(exit)
                    } else {
                        // This is the mirror of the pair above. The new content enters from +40
                        // (below) and the old leaves toward -40 (above).
                        val enter = slideInVertically(initialOffsetY = ChatUiCallback(3) as (Int) -> Int)
                        val exit = slideOutVertically(targetOffsetY = ChatUiCallback(4) as (Int) -> Int)
                        enter.togetherWith(exit)
                    }
                animation
            }
            // Receives the content's full height. Branches 2 and 4 both negate it, so 120 becomes
            // -120, one height above. Branch 3 returns 120 unchanged, one height below.
            2 -> -(p1 as Int)
            3 -> p1 as Int
            4 -> -(p1 as Int)
            5 -> {
                val data = p1 as JSToastData
                // The toast data is wrapped in UiThreadAction with code 5 and handed to
                // AppUtil.runOnUiThread, not shown directly from the calling thread.
                AppUtil.runOnUiThread(UiThreadAction(data, 5))
                Unit
            }
            6 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.testTag = "Conversation List Item"
                Unit
            }
            7 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.testTag = "Conversation List Item Subtitle"
                Unit
            }
            8 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.testTag = "Conversation List Item Title"
                Unit
            }
            9 -> {
                val scope = p1 as GraphicsLayerScope
                // Offscreen renders the layer into its own buffer before drawing it, so blending
                // inside the layer affects only the layer's own pixels.
                scope.compositingStrategy = CompositingStrategy.Offscreen
                Unit
            }
            10 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.testTag = "Conversation List Item Activity Indicator"
                Unit
            }
            11 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.testTag = "Mini Event Card Component"
                Unit
            }
            12 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.testTag = "Mini Event Card Component Time"
                Unit
            }
            13 -> {
                val context = p1 as Context
                // Acts as a view factory: the returned CustomTextView is the result, built from
                // the supplied Context.
                CustomTextView(context)
            }
            14 -> {
                val view = p1 as CustomTextView
                // Clears the click, long-click and link listeners so the view no longer calls the
                // handlers it held before.
                view.setOnClickListener(null)
                view.setOnLongClickListener(null)
                view.setOnLinkClickedListener(null)
                Unit
            }
            15 -> {
                val view = p1 as CustomTextView
                view.setOnClickListener(null)
                view.setOnLongClickListener(null)
                view.setOnLinkClickedListener(null)
                Unit
            }
            16 -> {
                p1 as LinkInfo
                Unit
            }
            17 -> {
                p1 as LinkInfo
                Unit
            }
            18 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.testTag = "Text Field Component"
                Unit
            }
            19 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.testTag = "Title Component"
                Unit
            }
            20 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.testTag = "Title Component Leading Group"
                Unit
            }
            21 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.testTag = "Title Component Center Group"
                Unit
            }
            22 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.testTag = "Title Component Trailing Group"
                Unit
            }
            23 -> {
                val model = p1 as ChatSelectableMemberModel
                // Returns true only when the member's id equals the current user's id.
                model.memberData.id == User.current().id
            }
            24 -> {
                p1 as DeepLinkResult
                Unit
            }
            25 -> {
                val source = p1 as VideoSource
                // Builds one analytics event from the video source and logs it on each call.
                ViewVideoAnalyticsEventModel(source).logEvent()
                Unit
            }
            26 -> {
                val s = p1 as String
                // The raw string is passed to UrlUtil.handleUrl unchanged.
                UrlUtil.handleUrl(s)
                Unit
            }
            27 -> {
                val e = p1 as CommandError
                // The error is logged at error level through Timber with its string form appended.
                Timber.e("Error fetching conversation starter: " + e)
                Unit
            }
            28 -> {
                p1 as PageLoadResult
                Unit
            }
            else -> {
                p1 as PageLoadResult
                Unit
            }
        }
    }
}
