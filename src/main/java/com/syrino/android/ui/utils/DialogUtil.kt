/*
 * Builds and shows the app's modal notices and action menus on top of SmallDialog and
 * SmallDialogBuilder. It covers error and info notices, post, member, conversation and space
 * menus, report and block flows, media and file pickers, post-type choosers and confirmation
 * prompts. Most functions fill a builder with a title, a subtitle, actions or one or two gutter
 * buttons, then call show(). Results reach the caller through MNAction or MNConsumer callbacks,
 * either straight from an action lambda or from a dismiss listener on the SmallDialog. In the
 * listener case a captured flag or AtomicInteger records the choice before the dialog closes.
 * Several actions open a second dialog or hand off to FragmentNavigator, AppUtil or User.current()
 * instead of returning a value.
 */
package com.syrino.android.ui.utils

import garrenex.CallbackRouter
import android.content.Context
import android.content.Intent

import androidx.annotation.StringRes

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.constants.BlacklistTypes
import com.syrino.android.data.constants.MediaType
import com.syrino.android.data.constants.MimeType
import com.syrino.android.data.constants.RepeatEventAction
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.SiloData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.webui.JSConfirmDialogData
import com.syrino.android.data.json.webui.JSMenuItemData
import com.syrino.android.data.json.webui.JSMultiItemMenuData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.extensions.iff
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.constants.FeedContext
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.midetec.api.GreenRoom
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.web3.constants.WalletProvider
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.models.utils.IdFactory
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder

import java.util.concurrent.atomic.AtomicInteger

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

import timber.log.Timber

object DialogUtil
{
    // Shows a single-gutter error notice with a fixed title resource. A blank message is replaced
    // by a fallback subtitle resource, so the body is never empty. Every dialog shown by the other
    // showError overloads is built here.
    @JvmStatic
    @JvmOverloads
    fun showError(message: MNString, onDismissed: MNAction? = null)
    {
        val dialog = SmallDialog()
        // The listener is registered before show(). It passes onDismissed, which may be null, to
        // MNCallback.safeInvoke when the dialog is dismissed.
        dialog.addOnDismissListener { MNCallback.safeInvoke(onDismissed) }
        SmallDialogBuilder(dialog).apply {
            withGutter(ActionWithTitle(2131953319))
            withTitle(2131953661)
            withSubtitle(if (message.isNotBlank()) message else MNString.fromStringRes(2131952195))
        }.show()
    }

    // Shows a title and subtitle notice with one gutter button, whose label defaults to the same
    // resource the error notice uses.
    @JvmStatic
    @JvmOverloads
    fun showInfo(
        title: MNString,
        subtitle: MNString = MNString.EMPTY,
        gutterText: MNString = MNString.fromStringRes(2131953319),
        onDismissed: MNAction? = null
    )
    {
        // When both texts are blank, no dialog is built and onDismissed is never passed on, so a
        // caller waiting for it gets no callback. For example, showInfo(MNString.EMPTY) returns at
        // once.
        if (title.isBlank() && subtitle.isBlank())
        {
            return
        }

        val dialog = SmallDialog()
        dialog.addOnDismissListener { MNCallback.safeInvoke(onDismissed) }
        SmallDialogBuilder(dialog).apply {
            withTitle(title)
            withSubtitle(subtitle)
            withGutter(ActionWithTitle(gutterText))
        }.show()
    }

    // String form of showError. The default empty message reaches the MNString overload as blank
    // text, so the fallback subtitle is shown.
    @JvmStatic
    @JvmOverloads
    fun showError(message: String = "", onDismissed: MNAction? = null)
    {
        showError(MNString.fromString(message), onDismissed)
    }

    // Resource form of showError: the id is wrapped with MNString.fromStringRes, and the blank
    // check then applies to the resolved text.
    @JvmStatic
    @JvmOverloads
    fun showError(@StringRes stringResId: Int, onDismiss: MNAction? = null)
    {
        showError(MNString.fromStringRes(stringResId), onDismiss)
    }

    // Shows an error that ordinary dismissal and outside taps cannot close, because
    // enableDismiss(false) and withAutoDismissOnOutsideClick(false) both turn them off. The two
    // gutters are the way out.
    @JvmStatic
    @JvmOverloads
    fun showUndismissableError(
        title: MNString,
        error: CommandError,
        leftGutterTitle: MNString,
        rightGutterTitle: MNString,
        onLeftGutter: MNAction = MNAction { },
        onRightGutter: MNAction = MNAction { },
    )
    {
        val dialog = SmallDialog()
        dialog.enableDismiss(false)
        SmallDialogBuilder(dialog).apply {
            withTitle(title)
            withAutoDismissOnOutsideClick(false)
            withSubtitle(error.message?.let(MNString::fromString) ?: MNString.fromStringRes(2131952195))
            // Each gutter calls dialog.dismiss() itself and only then runs its callback, because
            // dismissal was turned off above. A null error message falls back to the generic
            // subtitle resource.
            withGutters(
                ActionWithTitle(leftGutterTitle) { dialog.dismiss(); onLeftGutter.run() },
                ActionWithTitle(rightGutterTitle) { dialog.dismiss(); onRightGutter.run() },
            )
        }.show()
    }

    // A CommandError whose message is null or blank shows no dialog; onDismiss is invoked right
    // away so callers chained on dismissal still continue. For example, a message of spaces only
    // skips the dialog, while a readable message goes to the String overload.
    @JvmStatic
    @JvmOverloads
    fun showError(error: CommandError, onDismiss: MNAction? = null)
    {
        error.message?.let {
            // The return leaves the function once the dialog has been requested, so the safeInvoke
            // below runs only on the no-message path.
            if (it.isNotBlank()) return showError(it, onDismiss)
        }

        MNCallback.safeInvoke(onDismiss)
    }

    // Both ids default to the same resource, so a call with no arguments shows that one text as
    // both title and subtitle.
    @JvmStatic
    @JvmOverloads
    fun showInfo(
        @StringRes titleResId: Int = 2131951806,
        @StringRes subtitleResId: Int = 2131951806,
        onDismissed: MNAction? = null
    )
    {
        showInfo(
            MNString.fromStringRes(titleResId),
            MNString.fromStringRes(subtitleResId),
            onDismissed = onDismissed
        )
    }

    // Resource-id front end to the two-gutter showInfo; leftGutter is required and rightGutter is
    // optional.
    @JvmStatic
    @JvmOverloads
    fun showInfo(
        @StringRes titleResId: Int,
        @StringRes subtitleResId: Int = 2131951806,
        leftGutter: ActionWithTitle,
        rightGutter: ActionWithTitle? = null,
        onDismissed: MNAction? = null
    )
    {
        showInfo(
            MNString.fromStringRes(titleResId),
            MNString.fromStringRes(subtitleResId),
            leftGutter,
            rightGutter,
            onDismissed
        )
    }

    // Same blank rule as the single-gutter showInfo: with both texts blank, nothing is shown and
    // onDismissed is not passed on.
    @JvmStatic
    @JvmOverloads
    fun showInfo(
        title: MNString = MNString.EMPTY,
        subtitle: MNString = MNString.EMPTY,
        leftGutter: ActionWithTitle,
        rightGutter: ActionWithTitle? = null,
        onDismissed: MNAction? = null,
    )
    {
        if (title.isBlank() && subtitle.isBlank())
        {
            return
        }

        val dialog = SmallDialog()
        dialog.addOnDismissListener { MNCallback.safeInvoke(onDismissed) }
        SmallDialogBuilder(dialog).apply {
            withTitle(title)
            withSubtitle(subtitle)

            // With rightGutter null, leftGutter is added alone as a single gutter; otherwise both
            // are added in left, right order.
            rightGutter?.let { withGutters(leftGutter, it) } ?: withGutter(leftGutter)
        }.show()
    }

    // Routes a CommandError by error.status. Status 402 opens the host limit dialog, 422 shows the
    // server message under a fixed title, and any other status falls back to showError. With
    // suppressDefaultError true, that fallback shows nothing and runs onDismiss if it is non-null.
    // For example, status 500 with suppression gives no dialog and an immediate onDismiss. Status
    // 402 ignores suppressDefaultError.
    @JvmStatic
    fun showBoostContextualError(
        error: CommandError,
        suppressDefaultError: Boolean = false,
        onDismiss: MNAction? = null,
        onPreUpgradeNavigation: MNResult<Boolean>? = null
    )
    {
        when (error.status)
        {
            402 -> showBoostReachedLimitToHost(error, onDismiss, onPreUpgradeNavigation)
            422 ->
            {
                val dialog = SmallDialog()
                dialog.addOnDismissListener { MNCallback.safeInvoke(onDismiss) }
                SmallDialogBuilder(dialog).apply {
                    withTitle(2131952159)
                    // error.message is passed straight to the subtitle here, with no fallback text
                    // as in showError.
                    withSubtitle(error.message)
                    withGutter(ActionWithTitle(2131953319))
                }.show()
            }
            else -> if (!suppressDefaultError) showError(error, onDismiss) else onDismiss?.run()
        }
    }

    // Uses the server message as the title and a fixed resource as the explanation, with one
    // acknowledging gutter.
    @JvmStatic
    fun showBoostReachedLimitForMemberJoin(error: CommandError, onDismiss: MNAction? = null)
    {
        val dialog = SmallDialog()
        dialog.addOnDismissListener { MNCallback.safeInvoke(onDismiss) }
        SmallDialogBuilder(dialog).apply {
            withTitle(error.message)
            withSubtitle(2131952158)
            withGutter(ActionWithTitle(2131953319))
        }.show()
    }

    // Both overloads funnel into showJoinSpacePrompt. The OwnableSpace form wraps its plain-string
    // name in an MNString. The Tag form passes its name as is and gets the type from
    // toSpaceType().
    @JvmStatic
    fun showJoinOwningSpaceDialog(space: OwnableSpace, onSuccess: MNAction)
    {
        showJoinSpacePrompt(MNString.fromString(space.name), space.type, space.id, onSuccess)
    }

    @JvmStatic
    fun showJoinOwningSpaceDialog(tag: Tag, onSuccess: MNAction)
    {
        showJoinSpacePrompt(tag.name, tag.toSpaceType(), tag.id, onSuccess)
    }

    // Asks the current user to join a space named by string. The first gutter has no callback. The
    // second calls User.current().joinSpace with the type and id and hands action over to it, so
    // action runs only when joinSpace calls it back, not on the tap itself.
    fun showJoinSpacePrompt(string: MNString, type: String, id: Long, action: MNAction)
    {
        SmallDialogBuilder().apply {
            withTitle(2131952874)
            withSubtitle(MNString.fromStringRes(2131953839, string))
            withGutters(
                ActionWithTitle(2131951873),
                ActionWithTitle(2131952869) { User.current().joinSpace(type, id, action) }
            )
        }.show()
    }

    // Offers the events subscription screen and the person's events. The second label is one
    // resource for the current user and a resource formatted with firstName for anyone else.
    @JvmStatic
    fun showProfileEventsListMoreMenu(person: Person)
    {
        SmallDialogBuilder().apply {
            addAction(ActionWithTitle(2131951718) { FragmentNavigator.showEventsSubscription() })
            addAction(
                ActionWithTitle(
                    if (person.isCurrentUser) MNString.fromStringRes(2131953936)
                    else MNString.fromStringRes(2131953916, person.firstName)
                ) { FragmentNavigator.showMemberEvents(person) }
            )
            withCancelIfGutterEmpty(true)
        }.show()
    }

    // Viewing the event is always offered. Messaging needs canCurrentUserMessage and passes
    // preSelectedOption on to showEventMessage. The filtered calendar item appears only for
    // recurring events.
    @JvmStatic
    fun showRsvpMembersListMoreMenu(
        card: EventCard,
        preSelectedOption: RsvpResponse,
        onShowFilteredCalendar: MNConsumer<String>,
    )
    {
        SmallDialogBuilder().apply {
            addAction(ActionWithTitle(2131953931) { FragmentNavigator.showEvent(card) })
            if (card.canCurrentUserMessage)
            {
                addAction(ActionWithTitle(2131953605) { FragmentNavigator.showEventMessage(card, preSelectedOption) })
            }

            if (card.isRecurring)
            {
                // The post id is passed to onShowFilteredCalendar as a decimal string; the caller
                // decides how to use it.
                addAction(ActionWithTitle(2131953932) { onShowFilteredCalendar.accept(card.postId.toString()) })
            }
            withCancelIfGutterEmpty(true)
        }.show()
    }

    // The CONVERSATION_MUTING flag is read once, before building, and gates only the mute item;
    // the report item is added in every case.
    @JvmStatic
    fun showAllMemberChatConversationMoreMenu(
        conversationId: Long,
        isMuted: Boolean,
        onSelectionTapped: MNConsumer<String>
    )
    {
        val featureFlagEnabled = Network.current()
            .isFeatureFlagEnabled(FeatureFlag.CONVERSATION_MUTING)
        SmallDialogBuilder().apply {
            if (featureFlagEnabled)
            {
                addMuteConversationAction(conversationId, isMuted, this, onSelectionTapped)
            }
            addAction(ActionWithTitle(2131953308) { FragmentNavigator.showReportConversation() })
            withCancelIfGutterEmpty(true)
        }.show()
    }

    // Mute and leave are offered only for a conversation found by findConversationById that is not
    // empty. Report is added in every case, so an unknown id still gets a one-item menu. Choices
    // reach onSelectionTapped as "toggle_mute" or "leave".
    @JvmStatic
    fun showGroupConversationMoreMenu(
        conversationId: Long,
        isMuted: Boolean,
        onSelectionTapped: MNConsumer<String>
    )
    {
        SmallDialogBuilder().apply {
            val conversation: Conversation? = Conversations.findConversationById(conversationId)
            val featureFlagEnabled = Network.current()
                .isFeatureFlagEnabled(FeatureFlag.CONVERSATION_MUTING)

            if (conversation != null && !conversation.isEmpty())
            {
                if (featureFlagEnabled)
                {
                    addMuteConversationAction(conversationId, isMuted, this, onSelectionTapped)
                }

                // A negative id gets no leave item. addMuteConversationAction applies the same
                // check, so neither item appears for such ids.
                if (conversationId >= 0L)
                {
                    addAction(ActionWithTitle(2131951786) { onSelectionTapped.accept("leave") })
                }
            }
            addAction(ActionWithTitle(2131953308) { FragmentNavigator.showReportConversation() })
            withCancelIfGutterEmpty(true)
        }.show()
    }

    // The mute item is not gated by the feature flag or by the conversation being found; only
    // addMuteConversationAction's own non-negative id check applies.
    @JvmStatic
    fun showThreadConversationMoreMenu(
        conversationId: Long,
        isMuted: Boolean,
        onSelectionTapped: MNConsumer<String>
    )
    {
        SmallDialogBuilder().apply {
            addMuteConversationAction(conversationId, isMuted, this, onSelectionTapped)
            addAction(ActionWithTitle(2131953308) { FragmentNavigator.showReportConversation() })
            withCancelIfGutterEmpty(true)
        }.show()
    }

    // Follow or unfollow is always first. Mute and leave follow under the same conditions as in
    // the group menu. Last come an entry that opens a nested block and report menu and the
    // report-conversation item.
    @JvmStatic
    fun showPairConversationMoreMenu(
        person: Person,
        conversationId: Long,
        isMuted: Boolean,
        onSelectionTapped: MNConsumer<String>
    )
    {
        SmallDialogBuilder().apply {
            val conversation: Conversation? = Conversations.findConversationById(conversationId)
            val featureFlagEnabled = Network.current()
                .isFeatureFlagEnabled(FeatureFlag.CONVERSATION_MUTING)

            val chatExists = conversation != null && !conversation.isEmpty()

            addFollowMemberAction(person, this, onSelectionTapped)

            if (chatExists)
            {
                if (featureFlagEnabled)
                {
                    addMuteConversationAction(conversationId, isMuted, this, onSelectionTapped)
                }
                if (conversationId >= 0L)
                {
                    addAction(ActionWithTitle(2131951786) { onSelectionTapped.accept("leave") })
                }
            }

            // The nested menu is built only when this entry is tapped. Its report item is tagged
            // with conversationId and the source "Conversation", and its block choice still goes
            // to onSelectionTapped.
            addAction(
                ActionWithTitle(2131953137) {
                    SmallDialogBuilder().apply {
                        addBlacklistMemberAction(person, this, onSelectionTapped)
                        addReportAction(this, person, conversationId, "Conversation")
                        withCancelIfGutterEmpty(true)
                    }.show()
                }
            )
            addAction(ActionWithTitle(2131953308) { FragmentNavigator.showReportConversation() })
            withCancelIfGutterEmpty(true)
        }.show()
    }

    // Member menu. The follow toggle is always present. Chat appears only when
    // canChatWithCurrentUser() is true, and the report screen link for anyone but the current
    // user. A nested block and report menu is tagged with spaceContextId and the source "Member".
    @JvmStatic
    fun showMemberMoreOptions(
        person: Person,
        spaceContextId: Long,
        onSelectionTapped: MNConsumer<String>
    )
    {
        SmallDialogBuilder().apply {
            addFollowMemberAction(person, this, onSelectionTapped)

            if (person.canChatWithCurrentUser())
            {
                addAction(ActionWithTitle(2131951903) { FragmentNavigator.showConversationWith(person) })
            }

            if (!person.isCurrentUser)
            {
                addAction(ActionWithTitle(2131953576) { FragmentNavigator.showMemberReport(person) })
            }
            addAction(
                ActionWithTitle(2131953137) {
                    SmallDialogBuilder().apply {
                        addBlacklistMemberAction(person, this, onSelectionTapped)
                        addReportAction(this, person, spaceContextId, "Member")
                        withCancelIfGutterEmpty(true)
                    }.show()
                }
            )
            withCancelIfGutterEmpty(true)
        }.show()
    }

    // Top-level post menu, built from the card's capabilities for members of the owning space;
    // anyone else is first asked to join. Results reach onDismiss in two ways. Cheer, comment and
    // edit call it at once from their actions. Bookmark and mute only store their code in
    // moreMenuItemRef, which the dismiss listener reports. Other items act on their own through
    // FragmentNavigator, AppUtil or a follow-up dialog.
    @JvmStatic
    fun showRootMoreMenu(
        context: Context,
        card: PostCard,
        feedContext: Int,
        onDismiss: MNConsumer<MoreMenuResult>,
    )
    {
        if (!card.owningSpaceTag.isMember)
        {
            // Once the member has joined, the menu is opened again
            showJoinOwningSpaceDialog(card.owningSpaceTag) {
                showRootMoreMenu(context, card, feedContext, onDismiss)
            }
            return
        }

        // Holds the chosen item, reported to onDismiss when the dialog closes
        val moreMenuItemRef = AtomicInteger(0)
        val dialog = SmallDialog()
        // The listener wraps whatever code the box holds at close time. The box starts at 0, so 0
        // is reported when no bookmark or mute choice was stored.
        dialog.addOnDismissListener { onDismiss.accept(MoreMenuResult(moreMenuItemRef.get())) }

        SmallDialogBuilder(dialog)
            .apply {
                if (!card.isCourseItem && card.cheeringEnabled)
                {
                    // The title resource depends on hasCurrentUserCheered(). Cheering is hidden
                    // for course items and when cheeringEnabled is false.
                    val cheerActionTitle = card.hasCurrentUserCheered().iff(2131953872, 2131951912)

                    addAction(ActionWithTitle(cheerActionTitle) {
                        onDismiss.accept(MoreMenuResult(MoreMenuResult.CHEER))
                    })
                }

                // && binds tighter than ||. Any non-course card gets the comment item, but a
                // course card gets it only as a CourseItemCard lesson with comments enabled. A
                // course lesson with commentsEnabled false, or a course item that is not a lesson,
                // gets none.
                if (!card.isCourseItem || (card as? CourseItemCard)?.isCourseLesson == true && (card as? CourseItemCard)?.commentsEnabled == true)
                {
                    addAction(ActionWithTitle(2131951963) {
                        onDismiss.accept(MoreMenuResult(MoreMenuResult.COMMENT))
                    })
                }

                if (card is EventCard)
                {
                    val event: Event = card.event
                    // The down arrow is shown only for recurring events; AppUtil adds the Event to
                    // the calendar.
                    addAction(
                        ActionWithTitle(
                            MNString.fromStringRes(2131951679).withConditionalDownArrow(event.isRecurring)
                        ) { AppUtil.addEventToCalendar(event) }
                    )
                }

                // The title resource depends on bookmark state and is formatted with a name. For
                // course items the name is the singular silo label of the post's prompt type,
                // taken from the owning FlexSpace's course feature; otherwise it is
                // postTypeFriendly. Tapping only records BOOKMARK for the caller to act on after
                // dismissal.
                addAction(
                    ActionWithTitle(
                        MNString.fromStringRes(
                            if (card.hasCurrentUserBookmarked) 2131953884 else 2131953556,
                            if (card.isCourseItem) FlexSpace.get(card.owningSpaceId).courseFeature.getPostSiloPart(card.post.promptType, SiloData.SiloPart.SINGULAR)
                            else card.postTypeFriendly
                        )
                    ) { moreMenuItemRef.set(MoreMenuResult.BOOKMARK) }
                )

                if (!card.isCourseItem)
                {
                    // Mute is not offered on course items; like bookmark, it only records its
                    // code.
                    addAction(
                        ActionWithTitle(
                            MNString.fromStringRes(if (card.hasCurrentUserMuted) 2131953882 else 2131953220, card.postTypeFriendly)
                        ) { moreMenuItemRef.set(MoreMenuResult.MUTE) }
                    )
                }

                if (card is EventCard)
                {
                    // Messaging attendees needs both the permission and RSVP being enabled on the
                    // event.
                    if (card.canCurrentUserMessage && card.event.rsvpEnabled)
                    {
                        addAction(
                            ActionWithTitle(
                                MNString.fromStringRes(2131953605).withConditionalDownArrow(card.event.isRecurring)
                            ) { FragmentNavigator.showEventMessage(card) }
                        )
                    }
                }

                if (card is EventCard)
                {
                    if (card.canCurrentUserEditSettings)
                    {
                        val string = MNString.fromStringRes(2131952209)
                            .withConditionalDownArrow(card.event.isRecurring)

                        addAction(ActionWithTitle(string) { FragmentNavigator.showManageAttendees(card) })
                    }
                }

                if (card.canCurrentUserEdit)
                {
                    // The edit label gets a down arrow only for recurring events, and EDIT is
                    // reported to onDismiss at once.
                    val isRecurringEvent = card is EventCard && card.event.isRecurring

                    addAction(
                        ActionWithTitle(
                            MNString.fromStringRes(2131952112).withConditionalDownArrow(isRecurringEvent)
                        ) { onDismiss.accept(MoreMenuResult(MoreMenuResult.EDIT)) }
                    )
                }

                // Moving is withheld from the space_page, event_page and introduction post types
                // even when the user may edit them.
                if (card.canCurrentUserEdit
                    && card.postType != "space_page"
                    && card.postType != "event_page"
                    && card.postType != "introduction")
                {
                    addAction(ActionWithTitle(2131953141) { FragmentNavigator.showMovePost(card) })
                }

                // Course lessons never get a share item. Recurring events share the single
                // instance. Other cards share the whole card.
                if (card !is CourseItemCard || !card.isCourseLesson)
                {
                    if (card.canCurrentUserShare)
                    {
                        if (card is EventCard && card.isRecurring)
                        {
                            // A public network with a PUBLIC space shares straight away. Anything
                            // else goes through showShareConfirmationDialog, which still shares
                            // without asking when network and space are both explorable.
                            if (Network.current().isPublic && card.owningSpaceTag.isPrivacy(SpacePrivacy.PUBLIC))
                            {
                                addAction(ActionWithTitle(2131953633) {
                                    AppUtil.launchShareEventInstanceCard(context, card)
                                })
                            }
                            else
                            {
                                addAction(ActionWithTitle(2131953633) {
                                    showShareConfirmationDialog(context, card, true)
                                })
                            }
                        }
                        else if (Network.current().isPublic && card.owningSpaceTag.isPrivacy(SpacePrivacy.PUBLIC))
                        {
                            addAction(ActionWithTitle(2131953631) { AppUtil.launchShareCard(context, card) })
                        }
                        else
                        {
                            addAction(ActionWithTitle(2131953631) {
                                showShareConfirmationDialog(context, card, false)
                            })
                        }
                    }
                }

                // The follow-up menu gets the same feedContext and onDismiss, so its choices reach
                // the same caller.
                if (!card.isCourseItem)
                {
                    addAction(ActionWithTitle(2131953137) {
                        showAdditionalMoreMenu(card, feedContext, onDismiss)
                    })
                }
            }
            .show()
    }

    // Second-level post menu. Delete, report, block member and block post store their code in
    // moreMenuItemRef, which the dismiss listener reports. The per-member report item and copy
    // link act directly, and a close without a choice reports 0.
    @JvmStatic
    fun showAdditionalMoreMenu(
        card: PostCard,
        feedContext: Int,
        onDismiss: MNConsumer<MoreMenuResult>,
    )
    {
        // Blocking the post is offered only when FeedContext.isValidContext accepts feedContext.
        val isContextValid = FeedContext.isValidContext(feedContext)
        // Holds the chosen item, reported to onDismiss when the dialog closes
        val moreMenuItemRef = AtomicInteger(0)
        val dialog = SmallDialog()
        dialog.addOnDismissListener { onDismiss.accept(MoreMenuResult(moreMenuItemRef.get())) }

        SmallDialogBuilder(dialog).apply {
            if (card.canCurrentUserDelete)
            {
                // The delete label names the post type and gets a down arrow for recurring event
                // cards.
                addAction(
                    ActionWithTitle(
                        MNString.fromStringRes(2131952082, card.postTypeFriendly)
                            .withConditionalDownArrow(card is EventCard && card.isRecurring)
                    ) { moreMenuItemRef.set(MoreMenuResult.DELETE) }
                )
            }

            // Report, block member, the per-member report and block post are all hidden on the
            // current user's own posts, which leaves them delete, when allowed, and copy link.
            if (!card.isCurrentUserPost)
            {
                addAction(
                    ActionWithTitle(MNString.fromStringRes(2131953522, card.postTypeFriendly)) {
                        moreMenuItemRef.set(MoreMenuResult.REPORT)
                    }
                )
            }

            if (!card.isCurrentUserPost)
            {
                addAction(
                    ActionWithTitle(MNString.fromStringRes(2131951810, card.creator.firstName)) {
                        moreMenuItemRef.set(MoreMenuResult.BLOCK_MEMBER)
                    }
                )
            }

            if (!card.isCurrentUserPost)
            {
                // The creator is turned into a Person with Person.create, and the report is tagged
                // with the post id and the source "Post".
                addReportAction(this, Person.create(card.creator), card.postId, "Post")
            }

            if (!card.isCurrentUserPost && isContextValid)
            {
                addAction(
                    ActionWithTitle(MNString.fromStringRes(2131952370, card.postTypeFriendly)) {
                        moreMenuItemRef.set(MoreMenuResult.BLOCK_POST)
                    }
                )
            }

            // Copy link is always present; AppUtil handles it without going through onDismiss.
            addAction(
                ActionWithTitle(MNString.fromStringRes(2131952027, card.postTypeFriendly)) {
                    AppUtil.copyCardLink(card)
                }
            )
        }.show()
    }

    // Menu for a post still being processed. Every item reports its code straight to onDismiss
    // from its action. No dismiss listener is attached, so closing the menu without a choice
    // reports nothing.
    @JvmStatic
    fun showProcessingPostMoreMenu(card: PostCard, onDismiss: MNConsumer<MoreMenuResult>)
    {
        val dialog = SmallDialog()
        val builder = SmallDialogBuilder(dialog)
        builder.addAction(ActionWithTitle(2131951879) {
            onDismiss.accept(MoreMenuResult(MoreMenuResult.STOP_PROCESSING))
        })
        builder.addAction(ActionWithTitle(MNString.fromStringRes(2131952122, card.postTypeFriendly)) {
            onDismiss.accept(MoreMenuResult(MoreMenuResult.EDIT))
        })
        builder.addAction(ActionWithTitle(MNString.fromStringRes(2131952082, card.postTypeFriendly)) {
            onDismiss.accept(MoreMenuResult(MoreMenuResult.DELETE))
        })
        builder.addAction(ActionWithTitle(2131952898) {
            onDismiss.accept(MoreMenuResult(MoreMenuResult.HELP))
        })
        builder.show()
    }

    //region Report

    fun showPersonReportDialog(person: Person, feedContext: String?, feedCardId: Long?, postType: String)
    {
        // The first gutter opens showPersonModerationOptions with the card id and post type. The
        // second opens the member report screen, also passing feedContext.
        val builder = SmallDialogBuilder()

        builder.withTitle(MNString.fromStringRes(2131953520, person.firstName))

        builder.withGutters(
            ActionWithTitle(2131951799) { showPersonModerationOptions(person, feedCardId, postType) },
            ActionWithTitle(2131953515) {
                FragmentNavigator.showMemberReport(person, feedContext, feedCardId, postType)
            },
        )

        builder.show()
    }

    //endregion

    //region Blacklist

    fun addReportAction(
        builder: SmallDialogBuilder,
        person: Person,
        id: Long?,
        source: String,
    )
    {
        // The title is formatted with the person's first name. Tapping opens
        // showPersonReportDialog with no feed context, passing id as the card id and source as the
        // post type.
        ActionWithTitle(MNString.fromStringRes(2131953521, person.firstName)) {
            showPersonReportDialog(person, null, id, source)
        }.let(builder::addAction)
    }

    fun addBlacklistMemberAction(
        person: Person,
        builder: SmallDialogBuilder,
        onSelectionTapped: MNConsumer<String>
    )
    {
        // Both the label and the key sent to onSelectionTapped ("unblock" or "block") follow
        // whether the current user has already blacklisted this person. The caller performs the
        // change.
        if (User.current().hasBlacklistedMember(person.id))
        {
            ActionWithTitle(MNString.fromStringRes(2131953871, person.firstName)) {
                onSelectionTapped.accept("unblock")
            }.let(builder::addAction)
        }
        else
        {
            ActionWithTitle(MNString.fromStringRes(2131951811, person.firstName)) {
                onSelectionTapped.accept("block")
            }.let(builder::addAction)
        }
    }

    fun addFollowMemberAction(
        person: Person,
        builder: SmallDialogBuilder,
        onSelectionTapped: MNConsumer<String>
    )
    {
        // Same pattern for following: the key is "unfollow" for an already followed member and
        // "follow" otherwise.
        if (User.current().hasFollowedMember(person.id))
        {
            ActionWithTitle(MNString.fromStringRes(2131953875, person.firstName)) {
                onSelectionTapped.accept("unfollow")
            }.let(builder::addAction)
        }
        else
        {
            ActionWithTitle(MNString.fromStringRes(2131952307, person.firstName)) {
                onSelectionTapped.accept("follow")
            }.let(builder::addAction)
        }
    }

    // Shows the dark loading dialog while User.current().togglePostBlacklist runs for this post
    // and these types. On success the loading dialog is closed first, then blacklistAction, which
    // may be null, is passed to safeInvoke, and finally "block" is reported. The failure consumer
    // casts its argument to CommandError and shows it with showError.
    fun toggleBlacklistForPost(card: PostCard, types: BlacklistTypes, blacklistAction: MNAction?, onSelectionTapped: MNConsumer<String>)
    {
        LoadingDialog.showDark()

        User.current().togglePostBlacklist(
            FragmentNavigator.getSubscriptionHandler(),
            card.postId,
            types,
            true,
            {
                LoadingDialog.close()
                MNCallback.safeInvoke(blacklistAction)
                onSelectionTapped.accept("block")
            },
            CallbackRouter(3, MNConsumer<Any?> { showError(it as CommandError) })
        )
    }

    // Adds nothing for a negative id. Otherwise it adds one item, labelled by isMuted, that
    // reports "toggle_mute"; the caller flips the state.
    fun addMuteConversationAction(
        conversationId: Long,
        isMuted: Boolean,
        builder: SmallDialogBuilder,
        onSelectionTapped: MNConsumer<String>
    )
    {
        if (conversationId >= 0L)
        {
            ActionWithTitle(if (isMuted) 2131953881 else 2131953219) {
                onSelectionTapped.accept("toggle_mute")
            }.let(builder::addAction)
        }
    }

    // Offers four blacklist scopes: post, comment, post_and_comments and all. Each passes the same
    // person, card id and post type to User.current().blacklistMember, and nothing is reported
    // back to a caller.
    fun showPersonModerationOptions(
        person: Person,
        feedCardId: Long?,
        postType: String
    )
    {
        SmallDialogBuilder().apply {
            withTitle(MNString.fromStringRes(2131953968, person.firstName))

            ActionWithTitle(2131953792) {
                User.current().blacklistMember(person, feedCardId, postType, BlacklistTypes.post)
            }.let(::addAction)

            ActionWithTitle(2131953794) {
                User.current().blacklistMember(person, feedCardId, postType, BlacklistTypes.comment)
            }.let(::addAction)

            ActionWithTitle(2131953793) {
                User.current().blacklistMember(person, feedCardId, postType, BlacklistTypes.post_and_comments)
            }.let(::addAction)

            ActionWithTitle(2131953333) {
                User.current().blacklistMember(person, feedCardId, postType, BlacklistTypes.all)
            }.let(::addAction)
        }.show()
    }

    //endregion

    //region Images

    @JvmStatic
    fun showImageChooserDialog(onDismiss: MNConsumer<MNOptional<LocalFileInfo>>, libraryType: String = "image/*")
    {
        // Offers the camera or the photo library, the library filtered by libraryType with images
        // by default. onDismiss receives the picked media when a service returns one, and an empty
        // MNOptional when the dialog closes before any result.
        SmallDialog().let { dialog ->
            SmallDialogBuilder(dialog).run {
                var mediaSelected = false
                dialog.addOnDismissListener { if (!mediaSelected) onDismiss.accept(MNOptional.empty()) }
                // mediaSelected is set before dismiss(), so the dismiss listener, which checks it,
                // skips the empty report. Only after that does the real result go to onDismiss.
                val onMediaResult = MNConsumer<MNOptional<LocalFileInfo>> { result ->
                    mediaSelected = true
                    dialog.dismiss()
                    onDismiss.accept(result)
                }
                addAction(ActionWithTitle(2131953775, { ExternalServiceHelper.openCamera(dialog, onMediaResult) }, false))
                    .addAction(ActionWithTitle(2131953392, { ExternalServiceHelper.openPhotoLibrary(dialog, onMediaResult, libraryType) }, false))
                    .show()
            }
        }
    }

    @JvmStatic
    fun showMediaChooserDialog(mimeTypes: Array<String> = arrayOf("*/*"), onDismiss: MNConsumer<MNOptional<LocalFileInfo>>)
    {
        SmallDialog().let { dialog ->
            SmallDialogBuilder(dialog).run {
                var mediaSelected = false
                dialog.addOnDismissListener { if (!mediaSelected) onDismiss.accept(MNOptional.empty()) }
                val onMediaResult = MNConsumer<MNOptional<LocalFileInfo>> { result ->
                    mediaSelected = true
                    dialog.dismiss()
                    onDismiss.accept(result)
                }
                addAction(ActionWithTitle(2131953775, { ExternalServiceHelper.openCamera(dialog, onMediaResult) }, false))
                    .addAction(ActionWithTitle(2131953487, { ExternalServiceHelper.openVideoCamera(dialog, onMediaResult) }, false))
                    .addAction(ActionWithTitle(2131951823, { showFileChooser(dialog, mimeTypes, onMediaResult) }, false))
                    .show()
            }
        }
    }

    // Picks a file either from the media gallery or from the system content picker, returning it
    // through onDismiss as an MNOptional.
    @JvmStatic
    fun showFileChooser(dialog: MBDialog, mimeTypes: Array<String>, onDismiss: MNConsumer<MNOptional<LocalFileInfo>>)
    {
        // The isNotEmpty check matters because all() is true for an empty array; without it, an
        // empty list would open the gallery. For example, ["image/png", "video/mp4"] opens the
        // gallery, while ["image/png", "application/pdf"] falls through to the content picker.
        if (mimeTypes.isNotEmpty() && mimeTypes.all { MimeType.isImageOrVideoType(it) })
        {
            ExternalServiceHelper.openMediaGallery(mimeTypes, dialog, onDismiss)
            return
        }

        Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
            mimeTypes.takeIf { it.isNotEmpty() && it.first() != "*/*" }?.let { putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes) }
            // A fresh request code for each call lets the handler below ignore results meant for
            // other requests.
            val activityRequestCode = IdFactory.generateActivityResultRequestCode()
            // The handler is set on the dialog before the activity starts. A matching result is
            // turned into file info by ExternalServiceHelper and passed to onDismiss.
            dialog.setActivityResultHandler { requestCode, resultCode, data ->
                if (requestCode == activityRequestCode)
                {
                    onDismiss.accept(ExternalServiceHelper.getLocalFileInfo(dialog, resultCode, data))
                }
            }
            dialog.startActivityForResult(this, activityRequestCode)
        }
    }

    //endregion

    //region Posting

    fun showCreatePostMenuDialog(draftPost: DraftPost<out PostCard>, onTypeChoiceListener: MNConsumer<Int>)
    {
        // Offers the post types the current user may create in the draft's owning space, taken
        // from owningSpaceTagWithFallback. Each action dismisses the dialog first and then reports
        // a code from 1 to 5 to onTypeChoiceListener.
        val owningSpaceTag = draftPost.owningSpaceTagWithFallback
        val dialog = SmallDialog()
        SmallDialogBuilder(dialog).run {
            // The tip entry is skipped when the draft already is a tip.
            if (draftPost.postType != "tip" && User.current().canCreate(owningSpaceTag, "tip"))
            {
                addAction(ActionWithTitle(2131951677) { dialog.dismiss(); onTypeChoiceListener.accept(1) })
            }

            // The first poll entry is skipped for a DraftPoll whose pollType is the empty string.
            // The entry reporting 5 is gated only by the poll permission.
            if ((draftPost !is DraftPoll || draftPost.pollType != "") && User.current().canCreate(owningSpaceTag, "poll"))
            {
                addAction(ActionWithTitle(2131951792) { dialog.dismiss(); onTypeChoiceListener.accept(2) })
            }

            if (User.current().canCreate(owningSpaceTag, "event"))
            {
                addAction(ActionWithTitle(2131952043) { dialog.dismiss(); onTypeChoiceListener.accept(3) })
            }

            if (User.current().canCreate(owningSpaceTag, "article"))
            {
                addAction(ActionWithTitle(2131952042) { dialog.dismiss(); onTypeChoiceListener.accept(4) })
            }

            if (User.current().canCreate(owningSpaceTag, "poll"))
            {
                addAction(ActionWithTitle(2131952045) { dialog.dismiss(); onTypeChoiceListener.accept(5) })
            }

            // With no permitted type the dialog is never shown, and onTypeChoiceListener is not
            // called, so the caller gets no response.
            if (!hasActions())
            {
                return
            }

            show()
        }
    }

    // Lists the poll kinds other than the draft's current one, reporting 6, 7 or 8, which are
    // skipped for "list", "continuous" and "percentage" pollType respectively. A draft that isn't
    // a DraftPoll gets all three, and a "list" poll gets 7 and 8.
    fun showCreatePollMenuDialog(draftPost: DraftPost<out PostCard>, onTypeChoiceListener: MNConsumer<Int>)
    {
        val dialog = SmallDialog()
        SmallDialogBuilder(dialog).run {
            if (draftPost !is DraftPoll || draftPost.pollType != "list")
            {
                addAction(ActionWithTitle(2131953213) { dialog.dismiss(); onTypeChoiceListener.accept(6) })
            }

            if (draftPost !is DraftPoll || draftPost.pollType != "continuous")
            {
                addAction(ActionWithTitle(2131952382) { dialog.dismiss(); onTypeChoiceListener.accept(7) })
            }

            if (draftPost !is DraftPoll || draftPost.pollType != "percentage")
            {
                addAction(ActionWithTitle(2131953370) { dialog.dismiss(); onTypeChoiceListener.accept(8) })
            }

            if (!hasActions())
            {
                return
            }

            show()
        }
    }

    // A new draft gets two items, reporting true and then false. A draft being edited gets only
    // the false item, under a different label.
    fun showSaveOrRevertPostDraftDialog(draftPost: DraftQuickPost, onNext: MNConsumer<Boolean>)
    {
        SmallDialogBuilder().apply {
            withTitle(2131952392)

            if (!draftPost.isEditing)
            {
                addAction(ActionWithTitle(2131953555) { onNext.accept(true) })
            }

            addAction(
                ActionWithTitle(if (draftPost.isEditing) 2131953544 else 2131952081) { onNext.accept(false) }
            )
        }.show()
    }

    //endregion

    //region Events

    @JvmStatic
    fun showSingleVsAllInstanceDialog(
        action: Int,
        isTerminalAction: Boolean,
        onSingleEventClickHandler: MNAction,
        onAllEventsClickHandler: MNAction
    )
    {
        // The title comes from RepeatEventAction for action. When action is 2, the single-instance
        // item comes first and the all-instances item always shows a down arrow. For any other
        // action, the all-instances item comes first and both arrows show only when
        // isTerminalAction is false.
        SmallDialogBuilder()
            .withTitle(RepeatEventAction.getDisplayString(action))
            .apply {
                if (action == 2)
                {
                    addAction(
                        ActionWithTitle(
                            MNString.fromStringRes(2131953324).withConditionalDownArrow(!isTerminalAction),
                            onSingleEventClickHandler
                        )
                    )
                    addAction(
                        ActionWithTitle(
                            MNString.fromStringRes(2131953761).withConditionalDownArrow(true),
                            onAllEventsClickHandler
                        )
                    )
                }
                else
                {
                    addAction(
                        ActionWithTitle(
                            MNString.fromStringRes(2131951719).withConditionalDownArrow(!isTerminalAction),
                            onAllEventsClickHandler
                        )
                    )
                    addAction(
                        ActionWithTitle(
                            MNString.fromStringRes(2131953324).withConditionalDownArrow(!isTerminalAction),
                            onSingleEventClickHandler
                        )
                    )
                }
            }
            .show()
    }

    // When both the network and the owning space are explorable, the card is shared at once
    // without a dialog. Otherwise a confirmation naming the space is shown; cancel dismisses
    // explicitly and confirm shares. shareSingleInstance true requires an EventCard, since the
    // card is cast to one before the instance is shared.
    @JvmStatic
    fun showShareConfirmationDialog(
        context: Context,
        card: PostCard,
        shareSingleInstance: Boolean,
    )
    {
        if (Network.current().isExplorable && card.owningSpaceTag.isExplorable)
        {
            if (shareSingleInstance)
            {
                AppUtil.launchShareEventInstanceCard(context, card as EventCard)
                return
            }

            AppUtil.launchShareCard(context, card)
            return
        }

        val dialog = SmallDialog()
        val builder = SmallDialogBuilder(dialog)

        builder.withTitle(2131952002)
        builder.withSubtitle(MNString.fromStringRes(2131952003, card.owningSpaceTag.name))

        builder.withGutters(
            ActionWithTitle(2131951873) { dialog.dismiss() },
            ActionWithTitle(2131953631) {
                if (shareSingleInstance)
                {
                    AppUtil.launchShareEventInstanceCard(context, card as EventCard)
                }
                else
                {
                    AppUtil.launchShareCard(context, card)
                }
            },
        )

        builder.show()
    }

    // Same explorable check as the card form, using the space of the comment's card. This form
    // always shares the comment itself.
    @JvmStatic
    fun showShareConfirmationDialog(
        context: Context,
        comment: Comment,
    )
    {
        if (Network.current().isExplorable && comment.card.owningSpaceTag.isExplorable)
        {
            AppUtil.launchShareCard(context, comment)
            return
        }

        val dialog = SmallDialog()
        val builder = SmallDialogBuilder(dialog)

        builder.withTitle(2131952002)
        builder.withSubtitle(MNString.fromStringRes(2131952003, comment.card.owningSpaceTag.name))

        builder.withGutters(
            ActionWithTitle(2131951873) { dialog.dismiss() },
            ActionWithTitle(2131953631) { AppUtil.launchShareCard(context, comment) },
        )

        builder.show()
    }

    //endregion

    //region Dialogs

    @JvmStatic
    fun showCommentDeleteConfirm(onConfirm: MNAction)
    {
        // Cancel dismisses explicitly; the delete gutter only runs onConfirm.
        val dialog = SmallDialog()
        val builder = SmallDialogBuilder(dialog)
        builder.withTitle(2131951993)
        builder.withGutters(
            ActionWithTitle(2131951873) { dialog.dismiss() },
            ActionWithTitle(2131952072) { onConfirm.run() },
        )
        Timber.d("Showing Comment Delete Confirmation...")
        builder.show()
    }

    @JvmStatic
    fun showDraftDirtyDiscardDialog(onDiscard: MNAction, onKeep: MNAction)
    {
        // SmallDialog().let(::SmallDialogBuilder) wraps a new dialog in a builder. The keep gutter
        // comes first and discard second, each running only its callback.
        SmallDialog().let(::SmallDialogBuilder).run {

            withTitle(2131951990)

            withGutters(
                ActionWithTitle(2131953257) { onKeep.run() },
                ActionWithTitle(2131953977) { onDiscard.run() },
            )

            show()
        }
    }

    fun showUnlinkWalletDialog(
        isActiveWallet: Boolean,
        onSuccess: MNAction,
        onCancel: MNAction
    ) {
        // onCancel is tied to dismissal as well as to the cancel gutter, and onSuccess to the
        // second gutter. The subtitle is empty unless isActiveWallet is true.
        val dialog = SmallDialog()
        dialog.addOnDismissListener { onCancel.run() }
        SmallDialogBuilder(dialog).run {
            withTitle(2131953879)
            withSubtitle(if (isActiveWallet) MNString.fromStringRes(2131953877) else MNString.EMPTY)
            withGutters(
                ActionWithTitle(2131951873, onCancel),
                ActionWithTitle(2131952096, onSuccess)
            )
            show()
        }
    }

    @JvmStatic
    fun showPromptDismissDialog(
        handler: SubscriptionHandler,
        promptId: String,
        onDismissed: MNAction
    ) {
        // Both items call dismissPrompt with the same handler, id and callbacks, differing only in
        // the boolean: false for the first item and true for the second. Errors go to showError.
        val onError = MNConsumer<CommandError> { showError(it) }
        SmallDialogBuilder().apply {
            addAction(
                ActionWithTitle(2131953494) {
                    User.current().dismissPrompt(handler, promptId, false, onDismissed, onError)
                }
            )
            addAction(
                ActionWithTitle(2131953712) {
                    User.current().dismissPrompt(handler, promptId, true, onDismissed, onError)
                }
            )
        }.show()
    }

    fun showCommentMoreDialog(
        context: Context,
        card: PostCard,
        comment: Comment,
        onEdit: MNAction,
        onReply: MNAction,
        onDelete: MNAction
    )
    {
        // Share goes direct on a public network with a PUBLIC space, and through
        // showShareConfirmationDialog otherwise. Edit and delete follow isCurrentUserComment,
        // which is also true for hosts and moderators. Reply is always offered, and report only
        // for comments the user did not write.
        SmallDialog().let { dialog ->
            SmallDialogBuilder(dialog).run {
                // Member has the rights to edit and delete if the model is the users comment or if the user is a host or moderator
                val isCurrentUserComment = card.owningSpaceTag.isHostOrModerator || comment.isUserComment

                if (Network.current().isPublic && card.owningSpaceTag.isPrivacy(SpacePrivacy.PUBLIC))
                {
                    addAction(ActionWithTitle(2131953631) { AppUtil.launchShareCard(context, comment) })
                }
                else
                {
                    addAction(ActionWithTitle(2131953631) { showShareConfirmationDialog(context, comment) })
                }

                if (isCurrentUserComment)
                {
                    addAction(ActionWithTitle(2131952112) { onEdit.run() })
                }

                addAction(ActionWithTitle(2131953511) { onReply.run() })

                if (isCurrentUserComment)
                {
                    addAction(ActionWithTitle(2131952072) { onDelete.run() })
                }

                if (!comment.isUserComment)
                {
                    addAction(ActionWithTitle(2131953137) { FragmentNavigator.showCommentReport(comment) })
                }

                Timber.d("Showing Comment More Dialog...")
                show()
            }
        }
    }

    // Cancel gutter first; the second gutter runs onSuccess. Neither dismisses the dialog itself.
    fun showUnableStartLivestream(
        onSuccess: MNAction,
        onCancel: MNAction
    ) {
        SmallDialogBuilder().apply {
            withTitle(2131952285)
            withGutters(
                ActionWithTitle(2131951873) { onCancel.run() },
                ActionWithTitle(2131953541) { onSuccess.run() }
            )
        }.show()
    }

    // Shows a fixed title and subtitle; the first gutter runs onCancel and the second runs onNext.
    fun showFailedReconnectLivestream(
        onNext: MNAction,
        onCancel: MNAction
    ) {
        SmallDialogBuilder().apply {
            withTitle(2131952284)
            withSubtitle(2131952283)
            withGutters(
                ActionWithTitle(2131951873) { onCancel.run() },
                ActionWithTitle(2131953702) { onNext.run() }
            )
        }.show()
    }

    // The cancel gutter has no callback, so only the confirm gutter reports to the caller.
    fun showLeaveLivestreamConfirm(onConfirmed: MNAction)
    {
        SmallDialogBuilder().apply {
            withTitle(2131951997)
            withSubtitle(2131951996)
            withGutters(
                ActionWithTitle(2131951873),
                ActionWithTitle(2131952014) { onConfirmed.run() }
            )
        }.show()
    }

    // Title and subtitle use PaymentUtils wording for the plan and the bundle name. The subtitle
    // also carries the current user's canceling subscription end date, formatted by TimeKeeper.
    // onResult gets false for cancel and true for the buy gutter.
    fun showExpiringNetworkSubscriptionDialog(
        bundle: BundleThinData,
        plan: PlanData,
        onResult: MNConsumer<Boolean>
    ) {
        SmallDialogBuilder().apply {
            withTitle(MNString.fromStringRes(2131951707, PaymentUtils.getSubscribeToOrPurchase(plan), bundle.name))
            withSubtitle(MNString.fromStringRes(2131951706, TimeKeeper.formatMonthDayYear(User.current().cancelingNetworkSubscriptionEndDate), PaymentUtils.getSubscribeToOrPurchase(plan), bundle.name))
            withGutters(
                ActionWithTitle(2131951873) { onResult.accept(false) },
                ActionWithTitle(PaymentUtils.getBuyButtonShortDefinitive(plan)) { onResult.accept(true) }
            )
        }.show()
    }

    // Explains the host's limit, with the server message as subtitle. The second gutter's label
    // depends on canUpgradeBillingPlan, but either way it opens the billing plans unless
    // onPreUpgradeNavigation returns false.
    fun showBoostReachedLimitToHost(
        error: CommandError,
        onDismiss: MNAction? = null,
        onPreUpgradeNavigation: MNResult<Boolean>? = null
    ) {
        val dialog = SmallDialog()
        dialog.addOnDismissListener { MNCallback.safeInvoke(onDismiss) }
        SmallDialogBuilder(dialog).run {
            withTitle(2131952157)
            withSubtitle(error.message)
            withGutters(
                ActionWithTitle(2131951931),
                ActionWithTitle(if (Network.current().canUpgradeBillingPlan) 2131953906 else 2131952378) {
                    // A null hook navigates, because null != false is true. A hook returning true
                    // navigates too, and only an explicit false stops it.
                    if (onPreUpgradeNavigation?.get() != false)
                    {
                        FragmentNavigator.showBillingPlans()
                    }
                }
            )

            show()
        }
    }

    // A fixed title with a single upper-cased gutter that carries no callback.
    fun showAppAlreadyDownloadedDialog() {
        SmallDialogBuilder(SmallDialog())
            .withTitle(2131951771)
            .withGutter(ActionWithTitle(
                MNString.fromStringRes(2131953542).withUpperCase()
            ))
            .show()
    }

    // Reports WalletProvider.NEW or EXISTING from the two items; closing without a choice reports
    // nothing.
    fun showAddWalletDialog(onDismiss: MNConsumer<WalletProvider>)
    {
        SmallDialogBuilder().apply {
            withSubtitle(2131951935)
            addAction(ActionWithTitle(2131951672) { onDismiss.accept(WalletProvider.NEW) })
            addAction(ActionWithTitle(2131951680) { onDismiss.accept(WalletProvider.EXISTING) })
        }.show()
    }

    // Only the second gutter runs onSuccess; the first has no callback.
    fun showImportContactsAcknowledgeDialog(onSuccess: MNAction)
    {
        SmallDialogBuilder().apply {
            withTitle(2131952388)
            withSubtitle(2131952389)
            withGutters(
                ActionWithTitle(2131951873),
                ActionWithTitle(2131953319, onSuccess)
            )
        }.show()
    }

    // The subtitle is filled with the opposite plan's interval text in lower case.
    fun showNoPlanToggleDuringTrialDialog(oppositePlan: PlanData) {

        SmallDialogBuilder().apply {
            withTitle(2131951713)
            withSubtitle(MNString.fromStringRes(2131951714, oppositePlan.intervalText.withLowerCase()))
            withGutter(ActionWithTitle(2131953319))
        }.show()
    }

    // The second gutter opens the system notification settings through AppUtil.
    fun showPushNotificationsDisabledDialog()
    {
        SmallDialogBuilder().apply {
            withTitle(2131953459)
            withGutters(
                ActionWithTitle(2131951873),
                ActionWithTitle(2131952337) { AppUtil.openNotificationSettings() }
            )
        }.show()
    }

    // The title depends on the existing media type, and the subtitle on the new type plus the
    // existing type's text, all from MediaType helpers.
    fun displayContentReplacementAlertDialog(
        existingMediaType: Int,
        newMediaType: Int,
        onCancel: MNAction,
        onRemoveAndContinue: MNAction
    ) {
        SmallDialogBuilder().apply {
            withTitle(MediaType.getAlertTitleFromMediaType(existingMediaType))
            withSubtitle(MediaType.getAlertSubTitleFromMediaType(newMediaType, MediaType.getExistingMediaTypeText(existingMediaType)))
            withGutters(
                ActionWithTitle(2131951873) { onCancel.run() },
                ActionWithTitle(2131953495) { onRemoveAndContinue.run() }
            )
        }.show()
    }

    // Space menu. A GreenRoom gets only the green room item. Other spaces get info, then invite,
    // go-live, chat mute, notification settings, group management and hashtags, depending on
    // permissions, membership and space type.
    fun showSpaceMoreMenu(space: OwnableSpace)
    {
        val id = space.id
        val builder = SmallDialogBuilder(SmallDialog())
        if (space is GreenRoom)
        {
            builder.addAction(ActionWithTitle(MNString.fromStringRes(2131952368)) {
                FragmentNavigator.showGreenRoom(space, id)
            })
        }
        else
        {
            builder.addAction(ActionWithTitle(MNString.fromStringRes(2131953581)) {
                FragmentNavigator.showSpaceInfo(space)
            })
            if (space.canInvite())
            {
                builder.addAction(ActionWithTitle(MNString.fromStringRes(2131952851)) {
                    FragmentNavigator.showInviteMembers(id)
                })
            }
            if (space.canCurrentUserGoLive)
            {
                builder.addAction(ActionWithTitle(2131952330) { FragmentNavigator.showGoLive(space) })
            }
            // The mute item exists only for a FlexSpace whose chat feature is enabled.
            val chatFeature: Feature? = (space as? FlexSpace)?.chatFeature
            if (chatFeature != null && chatFeature.isEnabled)
            {
                val conversation: Conversation? = Conversations.findConversationById(id)
                // The mute state comes from the conversation found locally, or from the user's
                // stored setting when none is found.
                val isMuted = conversation?.isMuted ?: User.current().hasMutedSpaceChatConversation(id)
                val titleResId = if (isMuted) 2131953869 else 2131953218
                // onMuteChanged captures isMuted as read while the menu was built and writes the
                // opposite value to the user's space chat setting.
                val onMuteChanged = MNAction { User.current().setSpaceChatConversationMuted(id, !isMuted) }
                builder.addAction(
                    ActionWithTitle(
                        MNString.fromStringRes(titleResId, chatFeature.name),
                        {
                            // With a conversation, toggleMute receives onMuteChanged as its
                            // callback, so the setting is written only when that call reports
                            // back. Without one, the setting is written directly.
                            if (conversation != null)
                            {
                                conversation.toggleMute(onMuteChanged)
                            }
                            else
                            {
                                onMuteChanged.run()
                            }
                        },
                        true
                    )
                )
            }
            // Notification settings are offered to members only.
            if (space.isMember)
            {
                builder.addAction(ActionWithTitle(MNString.fromStringRes(2131953391)) {
                    FragmentNavigator.showSpaceNotificationSettings(id)
                })
            }
            // The group management label comes from the space itself.
            if (space.isHostOrModerator)
            {
                builder.addAction(ActionWithTitle(space.groupManagementTitle) {
                    FragmentNavigator.showGroupManagement(space)
                })
            }
            // A flex space's hashtags tab: its hashtags, each searching the space.
            if (space is FlexSpace) builder.addAction(ActionWithTitle(MNString.fromStringRes(com.syrino.android.R.string.hashtags_open)) {
                com.syrino.android.features.hashtags.fragments.HashtabFragment.create(space).show()
            })
        }
        builder.show()
    }

    // The title is HTML-stripped while the message is shown as given; either is left out when null
    // or blank.
    @JvmStatic
    fun showConfirmationDialog(menuData: JSConfirmDialogData, onSelection: MNConsumer<Boolean>)
    {
        SmallDialogBuilder(SmallDialog()).run {
            if (menuData.title.isNotBlankOrNull())
            {
                withTitle(HtmlUtil.stripHtml(menuData.title))
            }
            if (menuData.message.isNotBlankOrNull())
            {
                withSubtitle(menuData.message)
            }
            // Blank confirm or reject labels fall back to resources. The confirm gutter comes
            // first and reports true, and reject reports false.
            val confirmTitle = if (!menuData.confirmTitle.isBlank()) MNString.fromString(menuData.confirmTitle)
                               else MNString.fromStringRes(2131953319)
            val rejectTitle = if (!menuData.rejectTitle.isBlank()) MNString.fromString(menuData.rejectTitle)
                              else MNString.fromStringRes(2131951873)
            withGutters(
                ActionWithTitle(confirmTitle) { onSelection.accept(true) },
                ActionWithTitle(rejectTitle) { onSelection.accept(false) },
            )
            Timber.d("Showing Confirmation Dialog...")
            show()
        }
    }

    // onCancel runs on dismissal when cancel was tapped or no item was chosen. For example,
    // tapping cancel leads to onCancel. Tapping an item sends item.action to onSelection with no
    // onCancel. Closing the dialog any other way also leads to onCancel.
    @JvmStatic
    fun showMultiItemMenuDialog(menuData: JSMultiItemMenuData, onSelection: MNConsumer<String>, onCancel: MNAction)
    {
        var cancelled = false
        var itemSelected = false
        val dialog = SmallDialog()
        dialog.addOnDismissListener { if (cancelled || !itemSelected) onCancel.run() }
        SmallDialogBuilder(dialog).apply {
            if (!menuData.title.isBlank()) withTitle(menuData.title)
            if (!menuData.description.isBlank()) withSubtitle(menuData.description)
            // Without allowCancel there is no cancel gutter, and withCancelIfGutterEmpty(false) is
            // set instead.
            if (menuData.allowCancel) withGutter(ActionWithTitle(2131951873) { cancelled = true })
            else withCancelIfGutterEmpty(false)
            // Items appear in the order of menuData.items, and each one marks itemSelected before
            // reporting its action string.
            for (item: JSMenuItemData in menuData.items)
            {
                addAction(ActionWithTitle(item.text) { itemSelected = true; onSelection.accept(item.action) })
            }

            Timber.d("Showing Multi-Item Menu Dialog...")
            show()
        }
    }

    // onCancel is reached from the cancel gutter and from the dismiss listener. The second gutter
    // asks User.current().unblockMember to unblock this member and passes onUnblock on to it.
    fun showChatBlockedMemberWarning(
        member: PersonThinData,
        onUnblock: MNAction? = null,
        onCancel: MNAction? = null
    ) {
        val dialog = SmallDialog()
        dialog.addOnDismissListener { MNCallback.safeInvoke(onCancel) }
        SmallDialogBuilder(dialog).run {
            withTitle(2131951906)
            withSubtitle(MNString.fromStringRes(2131951907, member.fullName))
            withGutters(
                ActionWithTitle(2131951873) { MNCallback.safeInvoke(onCancel) },
                ActionWithTitle(2131952014) { User.current().unblockMember(member, onUnblock) }
            )

            show()
        }
    }

    //endregion

}
