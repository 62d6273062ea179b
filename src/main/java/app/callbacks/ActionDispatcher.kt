/*
 * Packs many small single-argument callbacks into one class. Each instance holds a captured target
 * and an integer kind, and invoke picks the branch for that kind, casts both the target and the
 * argument to the types that branch expects, and runs it. The branches bind views, set Compose
 * semantics and drawing, drive collapsing-toolbar scrolling, filter or compare records, trigger
 * navigation and settings actions, and apply a wallet session reply. The kind must match the
 * objects supplied, since a wrong pairing fails with ClassCastException at the first cast.
 */
package app.callbacks

import android.graphics.drawable.ColorDrawable
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.BottomNavigationTab
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.load
import com.syrino.android.features.carousel.screens.DiscoveryFragment
import com.syrino.android.features.chat.api.events.PrivateChatEvent
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.debug.bugreporter.screens.LogsFragment
import com.syrino.android.features.drawer.components.collections.FlexSpaceItemState
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderComponent
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import com.syrino.android.features.gamification.data.GiftTransactionData
import com.syrino.android.features.gamification.data.StreakDayData
import com.syrino.android.features.gamification.screens.ReceivedGiftsEmptyState
import com.syrino.android.features.gamification.screens.ReceivedGiftsFragment
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.live.views.ui.LiveVideoAvatarView
import com.syrino.android.features.onboarding.external.models.ExternalRequestAccess
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListSendingFragment
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.search.components.SearchResultArticleComponent
import com.syrino.android.features.search.components.SearchResultSpacePageComponent
import com.syrino.android.features.settings.fragments.SettingsChatFragment
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.features.web3.connection.walletconnect.session.WcSession
import com.syrino.android.features.welcomechecklist.components.checklistitem.PostChecklistModel
import com.syrino.android.features.welcomechecklist.components.checklistitem.SuggestionChecklistModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.components.semantics.setSemanticFontWeight
import com.syrino.android.ui.components.semantics.setSemanticPosition
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState
import com.syrino.android.ui.compose.components.pulsar.PulsarStyle
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.views.AvatarView
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.IndicatorView
import app.composables.DispatchLambda
import app.actions.MessageActionLambda
import app.delays.DelayLambda
import org.walletconnect.Session
import org.walletconnect.nullOnThrow
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Single-argument callback whose behaviour is selected by [kind]; [target] is the captured object.
 */
public class ActionDispatcher(
    val target: Any?,
    val kind: Int
) : Function1<Any?, Any?> {
    /**
     * Returns whatever its branch yields. Branches 1, 10, 22 and 25 return a Boolean, branch 4
     * returns a Float, and the rest return Unit. Any kind outside 0–28 falls to the final branch
     * and expects a PrivateChatEvent.
     */
    override fun invoke(it: Any?): Any? =
        when (kind) {
            // Enables or disables the quiz's next button from the Boolean argument.
            0 -> {
                (target as QuizFragment).nextButton.model.markEnabled(it as Boolean)
                Unit
            }
            1 -> {
                // Yields true when the target class is the argument fragment's runtime class or a
                // subclass of it. For example, with an argument of class X and a target class Y
                // that extends X, the result is true.
                val thisClass = target as Class<*>
                (it as MBFragment)::class.java.isAssignableFrom(thisClass)
            }
            // Inside the placement scope given as the argument, places the captured Placeable at
            // offset (0, 0).
            2 -> with(it as Placeable.PlacementScope) {
                (target as Placeable).place(0, 0)
            }
            3 -> {
                // Configures the argument live-video view from the header's online live space,
                // then starts playback muted.
                val thisFragment = target as SpaceHeaderComponent
                it as LiveVideoAvatarView
                with(it) {
                    aspectRatio = thisFragment.model.onlineLiveSpace.aspectRatio
                    // Portrait streams get a height derived by dividing the dimension by the
                    // aspect ratio, so 400 px over a ratio of 0.5 gives 800. Landscape streams use
                    // the dimension unchanged.
                    fixedHeight = if (thisFragment.model.onlineLiveSpace.isPortrait) {
                        (thisFragment.resolveDimen(2131166736) / aspectRatio).toInt()
                    } else {
                        thisFragment.resolveDimen(2131166736)
                    }
                    shouldUseLowDefinition = true
                    surfaceBackgroundColor = ifDarkLight(MNColor.grey_3, MNColor.semantic_placeholder)
                    borderColor = thisFragment.model.space.overrideTheme.headerColor
                    fallbackAvatar = thisFragment.model.onlineLiveSpace.parentTag.avatarUrl
                    mediaUri = Uri.parse(thisFragment.model.onlineLiveSpace.url)
                    livespaceId = thisFragment.model.onlineLiveSpace.id
                    // The player is initialised with the same URI set on mediaUri above. Mute and
                    // updateLayout are applied only after this call.
                    initializePlayer(Uri.parse(thisFragment.model.onlineLiveSpace.url))
                    mute = true
                    updateLayout()
                }
                Unit
            }
            4 -> {
                // Takes a scroll delta for the toolbar and returns the part of it the toolbar
                // absorbs. Negative deltas shrink the toolbar and positive ones grow it.
                val delta = it as Float
                val state = target as CollapsingToolbarState
                // Clamp the delta to the remaining room between the current and min/max height
                val consumed = if (delta < 0f) {
                    max(state.minHeight.toFloat() - state.height, delta)
                } else {
                    min(state.maxHeight.toFloat() - state.height, delta)
                }
                // Apply whole pixels and carry the fractional remainder to the next call
                val total = state.deferredConsumption + consumed
                // Worked example: height 100, minHeight 60, delta -50 and a carried -0.3 give
                // consumed max(-40, -50) = -40 and a total of -40.3. That makes whole -40, so the
                // new height is 60 and -0.3 is carried forward.
                val whole = total.toInt()
                // When nothing is pending (total is zero), both the height and the carried
                // fraction are left untouched.
                if (abs(total) > 0f) {
                    state.heightState.intValue = state.height + whole
                    state.deferredConsumption = total - whole
                }
                // Returns the clamped amount rather than the raw delta, so any movement past the
                // min or max is not reported as used.
                consumed
            }
            5 -> {
                (it as BadgeView).setTitle((target as SearchResultArticleComponent).model.tagTypeData.name)
                Unit
            }
            6 -> {
                (it as CustomTextView).text = HtmlUtil.stripHtml((target as MemberData).location)
                Unit
            }
            7 -> {
                (it as BadgeView).setTitle((target as SearchResultSpacePageComponent).model.tagTypeData.name)
                Unit
            }
            8 -> {
                val fragment = target as FlexSpaceFragment
                // Loads the space background sized to the screen width and a fixed dimension,
                // cropped. The second argument is a solid color drawable chosen by ifDarkLight
                // from two color resources.
                fragment.binding.backgroundImageView.load(
                    ImgUtil.generateImagePath(
                        fragment.primarySpaceContext.backgroundImageUrl,
                        Config.getScreenWidthDeprecated(),
                        fragment.resolveDimen(2131167158),
                        ImageScale.CROP
                    ),
                    ColorDrawable(fragment.resolveColor(ifDarkLight(2131099877, 2131100640)))
                )
                Unit
            }
            9 -> {
                val adapter = target as LogsFragment.LogsAdapter
                @Suppress("UNCHECKED_CAST")
                adapter.logs = it as List<Nothing>
                adapter.notifyDataSetChanged()
                Unit
            }
            // Filter predicate that keeps a map entry only if its key is not already present in
            // the target's requests.
            10 -> !(target as ExternalRequestAccess).requests.containsKey((it as Map.Entry<*, *>).key)
            11 -> {
                (it as SemanticsPropertyReceiver).testTag =
                    if ((target as StreakDayData).credited) "Streak Day Credited" else "Streak Day Uncredited"
                Unit
            }
            12 -> {
                // Only a true argument schedules the two delayed steps, at 2 and 4 seconds; false
                // does nothing.
                if (it as Boolean) {
                    val fragment = target as ExternalNetworkListSendingFragment
                    fragment.runWithDelay(DelayLambda(fragment, 0), 2000L)
                    fragment.runWithDelay(DelayLambda(fragment, 1), 4000L)
                }
                Unit
            }
            13 -> {
                // Goes back if either private-chat flag is off on the current network. Both flags
                // must be enabled for the screen to stay.
                if (!Network.current().isFeatureFlagEnabled(FeatureFlag.PRIVATE_CHAT) ||
                    !Network.current().isFeatureFlagEnabled(FeatureFlag.INDIVIDUAL_PRIVATE_CHAT_CONTROL)
                ) {
                    FragmentNavigator.handleBackPressed()
                }
                Unit
            }
            14 -> {
                (target as SettingsRootFragment).refresh()
                Unit
            }
            15 -> {
                val view = it as IndicatorView
                // Applies the shared inner color, outer color and size first; the style-specific
                // calls below then adjust the view.
                view.setInnerColorStyle(8)
                view.setOuterColorStyle(1)
                view.setSize(1)
                // BULLET switches to style 1 in bullet mode, and COUNT takes both style and count
                // from the tab. NONE keeps only the shared styling above.
                when (val indicatorStyle = (target as BottomNavigationTab).indicatorStyle) {
                    BottomNavigationTab.IndicatorStyle.BULLET -> {
                        view.setStyle(1)
                        view.setBullet()
                    }
                    is BottomNavigationTab.IndicatorStyle.COUNT -> {
                        view.setStyle(indicatorStyle.style)
                        view.setCount(indicatorStyle.count)
                    }
                    BottomNavigationTab.IndicatorStyle.NONE -> Unit
                }
                Unit
            }
            16 -> {
                val scope = it as LazyListScope
                val fragment = target as ReceivedGiftsFragment
                // When the source is empty, an empty-state item is added first. The items call
                // still runs afterwards with whatever the model's items hold.
                if (fragment.viewModel.receivedGiftsModel.isSourceEmpty()) {
                    scope.item { ReceivedGiftsEmptyState() }
                }
                val gifts: List<GiftTransactionData> = fragment.viewModel.receivedGiftsModel.items
                // Each gift row gets its key from DispatchLambda(22), so Compose can tell rows
                // apart across updates.
                scope.items(gifts, key = DispatchLambda(22)) { gift ->
                    fragment.ReceivedGiftItem(gift)
                }
                Unit
            }
            17 -> {
                // Saves the entered string as the value of the target custom field on the current
                // user.
                User.current().updateTextCustomField(target as CustomField, it as String)
                Unit
            }
            18 -> {
                (it as SemanticsPropertyReceiver).setSemanticFontWeight(target as FontWeight)
                Unit
            }
            19 -> {
                // Starts broadcasting as the caster for the discovery screen's broadcast space.
                LiveBroadcastActivity.startForCaster((target as DiscoveryFragment).broadcastSpace)
                Unit
            }
            20 -> {
                (it as SemanticsPropertyReceiver).setSemanticPosition((target as FlexSpaceItemState).position)
                Unit
            }
            21 -> {
                val style = target as PulsarStyle
                // Draws one fully opaque circle at the start radius, converted from Dp to pixels
                // and centred in the draw area by default.
                with(it as DrawScope) {
                    drawCircle(
                        color = style.pulsarColor,
                        radius = style.pulsarStartRadius.toPx(),
                        alpha = 1.0f
                    )
                }
                Unit
            }
            // Compares two records by id only; all other fields are ignored.
            22 -> (it as PersonTinyData).id == (target as PersonTinyData).id
            23 -> {
                // Applies the reply to a session request. A result that is not a map is ignored;
                // otherwise the peer, accounts and chain are copied onto the session and saved
                // before any callback is notified.
                val session = target as WcSession
                val response = it as Session.MethodCall.Response
                try {
                    @Suppress("UNCHECKED_CAST")
                    val map = response.result as? Map<String, *>
                    if (map != null) {
                        val params = session.parseSessionParams(map)
                        session.remotePeerId = params.peerData?.id
                        session.remotePeerMeta = params.peerData?.meta
                        session.approvedAccounts = params.accounts
                        session.chainId = params.chainId
                        session.persistSession()
                        // Each callback receives Approved or Closed depending on the approved
                        // flag. A throw from one callback is caught, so the remaining callbacks
                        // still run.
                        for (callback in session.callbacks) {
                            try {
                                callback.onStatus(
                                    if (params.approved) Session.Status.Approved else Session.Status.Closed
                                )
                            } catch (e: Throwable) {
                                nullOnThrow(MessageActionLambda(callback, e, 12))
                            }
                        }
                    }
                } catch (e: IllegalArgumentException) {
                    // Only IllegalArgumentException is routed to the session's handler here; other
                    // exceptions from parsing or saving propagate to the caller.
                    session.handleException(e)
                }
                Unit
            }
            24 -> {
                // Logs the button press before navigating to the selected event card.
                LegacyAnalytics.sendGAEvent("user_gesture_interaction", "button_pressed", "post_detail")
                ContentController.selectCard(target as EventCard).go()
                Unit
            }
            // Compares two networks by id only.
            25 -> (it as Network).id == (target as Network).id
            26 -> {
                val view = it as CustomTextView
                val model = target as PostChecklistModel
                // Shows the description as HTML, strikes it through when the model asks, and fades
                // the view by the model's alpha factor.
                view.setTextAsHtml(model.description)
                view.toggleStrikethrough(model.shouldStrikethrough)
                view.alpha = model.alphaFactor
                Unit
            }
            27 -> {
                val view = it as AvatarView
                val model = target as SuggestionChecklistModel
                view.alpha = model.alphaFactor
                // Fades the avatar by the model's alpha factor, fixes its size at 64, and loads
                // the suggestion's image.
                view.setSize(64)
                view.setAvatarUrl(model.imageUrl)
                Unit
            }
            28 -> {
                // 11: the update has finished downloading
                if ((it as AppUpdateInfo).installStatus() == 11) {
                    (target as AppUpdateManager).completeUpdate()
                }
                Unit
            }
            else -> {
                // Fallback for every other kind. A toggle event first updates that member's
                // private-chat flag on the conversation, and every private-chat event then
                // refreshes the chat state.
                val event = it as PrivateChatEvent
                val fragment = target as PairConversationDetailFragment
                if (event is ToggleMemberPrivateChatEvent) {
                    fragment.conversation.updatePrivateChatUserFlag(event.userId, event.memberPrivateChatEnabled)
                }
                fragment.refreshChatState()
                Unit
            }
        }
}
