/*
 * Routes one incoming value to one of many unrelated screens, models and dialogs, so one
 * Serializable consumer type can stand in for many small callbacks. Each instance holds a target
 * object and an integer case, and acceptThrows switches on that case. Each branch casts the target
 * and the value to the types it expects, then updates a model, starts a screen, logs analytics or
 * dismisses a dialog. The case and the target's real type must match, or the call fails with
 * ClassCastException.
 */
package app.dialogs

import android.webkit.PermissionRequest
import app.dispatch.MultiCallback
import app.dialogs.FooterSubmitHandler
import app.spaces.JoinOwningSpaceAction
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.analytics.live.ClickGlobalLivestreamPreviewEventModel
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.viewpager.ViewPagerTabLayoutDriver
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.extensions.removeAllSpaces
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.detail.comments.components.CommentPagerComponent
import com.syrino.android.features.events.screens.EventDeletePopup
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.events.screens.RsvpMembersFragment
import com.syrino.android.features.feed.screens.BooleanResultConsumer
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import com.syrino.android.features.feed.screens.PostCodeHandler
import com.syrino.android.features.feed.screens.SavedPostsFragment
import com.syrino.android.features.invite.screens.WelcomeFragment
import com.syrino.android.features.live.components.GlobalLiveGalleryComponent
import com.syrino.android.features.live.components.GlobalLiveItemComponent
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.live.models.GlobalLiveSpaces
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.ExternalMembershipStatusStep
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalPaidScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalScreeningQuestionsFragmentModel
import com.syrino.android.features.webui.MNWebChromeClient
import com.syrino.android.features.webui.WebJSFunctions
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.dialogs.BaseContainerDialog
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialogFragment
import com.syrino.android.ui.screens.ErrorFragment
import com.syrino.android.ui.screens.SignedOutFragment
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand
import timber.log.Timber
import java.io.Serializable

/** Runs one of several shared callbacks, picked by [caseId], against [target]. */
class CaseDispatcher(val target: Any, val caseId: Int) : MNConsumer<Any>, Serializable {
    /**
     * The unchecked casts are the List casts in cases 0 and 15. Element types are erased at
     * runtime, so a list with the wrong element type fails only when its items are read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(value: Any) {
        // Nothing is kept between calls, so the same instance can be invoked repeatedly; each call
        // reads only caseId, target and the new value.
        when (this.caseId) {
            // Duplicates are dropped before sorting, so which contact survives depends on input
            // order, not on name. The sorted result is copied into a new ArrayList for the
            // receiver.
            0 -> {
                // Keeps the first contact for each phone number, ignoring spaces
                val contacts = ArrayList(
                    (value as List<ContactBody>)
                        .distinctBy { it.phone.removeAllSpaces() }
                        .sortedBy { it.name }
                )
                (this.target as ContactListReceiver).accept(contacts)
            }
            1 -> {
                // This bare cast only checks the target's type; the branch then reads the inviter
                // from WelcomeFragment's static accessor, not from this instance.
                this.target as WelcomeFragment
                // Whether the current user can chat privately with the inviter chooses between
                // opening a pair conversation and opening the inviter's profile; each path first
                // logs its own analytics event.
                if (User.current().isPrivateChatEnabled(WelcomeFragment.getInviter())) {
                    LegacyAnalytics.sendEvent(
                        "clicked invitee welcome modal say hello button", "click",
                        "button", "clicked_invitee_welcome_say_hello", Network.current().id
                    )
                    PairConversationDetailFragment.launchForMember(WelcomeFragment.getInviter())
                } else {
                    LegacyAnalytics.sendEvent(
                        "clicked invitee welcome modal view profile button", "click",
                        "button", "clicked_invitee_welcome_say_hello", Network.current().id
                    )
                    sendNavigationCommand(NavigateToProfile(WelcomeFragment.getInviter().id))
                }
            }
            2 -> (this.target as ExternalMembershipStatusStep).execute()
            // The value is the yes or no result for the web permission request, passed to the
            // chrome client together with the request.
            3 -> MNWebChromeClient.onPermissionResult(this.target as PermissionRequest, value as Boolean)
            4 -> {
                // The value arrives as text, and String.toBoolean is true only for "true" in any
                // letter case, so any other text leaves awaitingResult as it was.
                if ((value as String).toBoolean()) {
                    (this.target as WebJSFunctions).awaitingResult = false
                }
            }
            5 -> {
                val collapsed = value as Boolean
                val component = this.target as GlobalLiveGalleryComponent
                val model = component.model
                // Every adapter item is marked changed, then the collapsed flag is updated, and
                // the root view's height is set from the model's height resolved against the view
                // context.
                component.componentAdapter.notifyItemRangeChanged(0, component.componentAdapter.itemCount)
                model.toggleCollapsed(collapsed)
                val rootView = component.containerView.rootView
                val height = model.height
                rootView.setLayoutParamsHeight(height.get(component.viewContext))
            }
            6 -> {
                val component = this.target as GlobalLiveItemComponent
                // The event type records whether the preview was collapsed or expanded at click
                // time; it is logged before the broadcast screen starts.
                ClickGlobalLivestreamPreviewEventModel(
                    component.model.liveSpace.id,
                    if (component.model.isCollapsed) ClickEvent.GLOBAL_COLLAPSED_LIVESTREAM_PREVIEW_COMPONENT
                    else ClickEvent.GLOBAL_EXPANDED_LIVESTREAM_PREVIEW_COMPONENT
                ).logEvent()
                LiveBroadcastActivity.start(component.model.liveSpace)
            }
            // Progress arrives as a Double and toInt truncates toward zero, so 42.9 becomes 42.
            7 -> (this.target as LiveBroadcastMediaSetupComposite).progressComponent.model
                .setCurrentProgress((value as Double).toInt())
            8 -> (this.target as ViewPagerTabLayoutDriver).bindTabs()
            9 -> {
                Timber.d("Continue Selected")
                // Confirming the delete popup opens a message-all popup built for the same event
                // card.
                EventMessageAllPopup.createForDelete((this.target as EventDeletePopup).eventCard).show()
            }
            10 -> (this.target as RsvpMembersFragment).requestId = value as String
            11 -> {
                // The value is the space that owns the live space, and membership in it decides
                // whether the broadcast opens or a join prompt appears.
                val parentSpace = value as OwnableSpace
                val liveSpace = this.target as LiveSpace
                if (parentSpace.isMember) {
                    // The live space's creator opens it as host; the host branch and the
                    // non-member branch close the loading dialog before moving on.
                    if (User.current().id == liveSpace.creatorId) {
                        LoadingDialog.close()
                        LiveBroadcastActivity.startAsHost(liveSpace, parentSpace)
                    } else {
                        LiveBroadcastActivity.start(liveSpace, parentSpace)
                    }
                } else {
                    LoadingDialog.close()
                    // The join action carries both the live space and its parent space.
                    DialogUtil.showJoinOwningSpaceDialog(parentSpace, JoinOwningSpaceAction(liveSpace, parentSpace, 2))
                }
            }
            12 -> {
                val model = value as ExternalOnboardingFooterModel
                // The next button is marked busy before the answers are submitted; the handler
                // gets the footer model with case 1 here and case 2 in the unpaid flow below.
                model.markNextButtonBusy()
                (this.target as ExternalPaidScreeningQuestionsFragmentModel).performSubmitAnswers(FooterSubmitHandler(model, 1))
            }
            13 -> {
                val model = value as ExternalOnboardingFooterModel
                model.markNextButtonBusy()
                (this.target as ExternalScreeningQuestionsFragmentModel).performSubmitAnswers(FooterSubmitHandler(model, 2))
            }
            14 -> {
                val userData = value as UserData
                // safeInvoke gets the new user token together with the full user data.
                MNCallback.safeInvoke(this.target as MultiCallback, userData.newUserToken, userData)
            }
            // The received live spaces are handed to the collection's addAll.
            15 -> (this.target as GlobalLiveSpaces).addAll(value as List<LiveSpace>)
            // The value is the count that updateCount applies to this fragment.
            16 -> PairConversationDetailFragment.updateCount(this.target as PairConversationDetailFragment, value as Int)
            17 -> {
                // On a failed refresh the message is logged, then the target Runnable runs.
                Timber.d("Could not refresh the space data")
                (this.target as Runnable).run()
            }
            18 -> {
                val fragment = this.target as FlexSpaceFragment
                // canScrollVertically(-1) is true when the feed is not at its top, so a tap first
                // scrolls up, and a tap at the top opens the about popup for the primary space. A
                // null feedComposite throws here.
                if (fragment.feedComposite!!.canScrollVertically(-1)) {
                    fragment.feedComposite!!.scrollToTop()
                } else {
                    ContentController.selectSpaceForAboutPopup(fragment.primarySpaceContext).go()
                }
            }
            // The comment pager's model goes back to idle before the command error is shown.
            19 -> {
                (this.target as CommentPagerComponent).model.markIdle()
                DialogUtil.showError(value as CommandError)
            }
            // The tag is converted to a space type to pick what the quick-posts dialog shows.
            20 -> DialogHelper.showSpaceOnlyQuickPostsDialog((this.target as Tag).toSpaceType())
            21 -> (this.target as PostCodeHandler).accept(value as String)
            22 -> (this.target as SavedPostsFragment).feedComponent.scrollToTop()
            23 -> (this.target as BooleanResultConsumer).accept(value as Boolean)
            24 -> {
                val dialog = this.target as BaseContainerDialog
                // The dialog is dismissed only when the value is false and it allows dismissal on
                // outside clicks; enableDismiss(false) is then called on it.
                if (!(value as Boolean) && dialog.dismissOnOutsideClick()) {
                    dialog.dismiss()
                    dialog.enableDismiss(false)
                }
            }
            25 -> {
                val dialog = this.target as FullScreenContainerDialog
                // Unlike case 24, this dialog is dismissed on a false value with no outside-click
                // check.
                if (!(value as Boolean)) {
                    dialog.dismiss()
                    dialog.enableDismiss(false)
                }
            }
            // Dismisses the container host of the small dialog.
            26 -> (this.target as SmallDialogFragment).containerHost.dismissHost()
            27 -> {
                // When the welcome posts fail to load, the container is hidden.
                Timber.w("Failed loading welcome posts")
                (this.target as ContainerComponent).model.gone()
            }
            // Case 28 retries the error screen; every other id, including negative ones, falls
            // through to the signed-out sign-in handler.
            28 -> (this.target as ErrorFragment).retry()
            else -> SignedOutFragment.handleSignIn(this.target as SignedOutFragment)
        }
    }
}
