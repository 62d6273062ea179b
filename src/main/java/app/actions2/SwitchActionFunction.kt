/*
 * Holds two untyped values and an integer selector, and runs one deferred operation on them when
 * called as a no-argument function. The id picks the branch, and each branch casts f and data to
 * the types it needs, so a mismatched pair fails with a ClassCastException only when invoked, not
 * when constructed. Branches cover conversation events, profile and onboarding updates, live
 * broadcast speaker handling, fragment navigation, dropdown setup and a countdown of pending
 * operations. Values such as the current network are read at invocation time.
 */
package app.actions2

import android.content.Context
import android.content.pm.ActivityInfo
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AttendeeInfo
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.data.json.PresenceData
import com.syrino.android.data.json.chat.ChatRemovedData
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.data.models.Person
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.ChatMessageReplyData
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.content.posts.global.components.FeatureSelectionModel
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.midetec.data.FlexSpaceMicroWithRoleData
import com.syrino.android.features.live.components.LiveBroadcastLoadingModel
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.InternalMembershipStatusFragmentModel
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.models.GeneratedAboutMeState
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.features.profile.models.YourProfileFragmentModel
import com.syrino.android.features.profile.screens.ListItemCollector
import com.syrino.android.features.profile.screens.NavigateToBadgeListCoroutine
import com.syrino.android.features.profile.screens.PersonStateCoroutine
import com.syrino.android.features.profile.screens.PhotoLibraryAction
import com.syrino.android.features.profile.screens.ProfileAboutMeClickCoroutine
import com.syrino.android.features.profile.screens.FlexSpaceCoroutine
import com.syrino.android.features.profile.screens.UserStateCoroutine
import com.syrino.android.features.profile.screens.loadPhotoFromLibrary
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.DropdownAdapter
import com.syrino.android.ui.components.DropdownComponent
import com.syrino.android.ui.components.DropdownModel
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.utils.DialogUtil
import actions.IndexedAction
import handlers.MembershipStatusAction
import io.intercom.android.sdk.blocks.ConversationRatingCard
import completion.NetworkRefreshCallback
import selection.FeatureSelected
import timber.log.Timber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger

// Runs one of several deferred actions, chosen by [id], on the two captured values.
class SwitchActionFunction(val f: Any, val data: Any, val id: Int): Function0<Any> {
  /**
   * The result type depends on id: branches 1 to 4 and 16 pass back whatever the called function
   * returns, 17 and 18 return the fragment they created, 19 returns the new DropdownAdapter, and
   * every other branch returns Unit.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(): Any {
    return when (id) {
      0 -> {
        // f is the link string; the web fragment in data is wrapped in a WebFragmentAction with
        // selector 1 and handed to the deep-link handler with it.
        DeepLinkManager.handleLink(f as String, true, WebFragmentAction(data as WebFragment, 1))
        Unit
      }
      1 -> {
        Conversation.handleReply(f as ChatMessageReplyData, data as Conversation)
      }
      2 -> {
        Conversation.onChatRemoved(f as Conversation, data as ChatRemovedData)
      }
      3 -> {
        Conversation.onTypingEvent(f as Conversation, data as TypingEventData)
      }
      4 -> {
        Conversation.onMessageReceived(f as Conversation, data as ChatMessagePayload)
      }
      5 -> {
        // f is used twice, as the dialog scope and again inside PhotoLibraryAction, whose data
        // must be a callback taking one nullable value.
        loadPhotoFromLibrary(f as SmallDialogScope, PhotoLibraryAction(1, f, data as (Any?) -> Unit))
        Unit
      }
      6 -> {
        (f as CoroutineScope).launch(block = NavigateToBadgeListCoroutine(data as Person))
        Unit
      }
      7 -> {
        (f as CoroutineScope).launch(block = FlexSpaceCoroutine(data as FlexSpaceMicroWithRoleData))
        Unit
      }
      8 -> {
        (f as CoroutineScope).launch(block = PersonStateCoroutine(data as PersonState))
        Unit
      }
      9 -> {
        // Network.current() is read when this branch runs, not when the function was built, so a
        // network switch in between changes which id is passed.
        DialogUtil.showMemberMoreOptions(f as Person, Network.current().id, ListItemCollector(data as FollowButtonState, 0))
        Unit
      }
      10 -> {
        // Only Default and Success do anything; Loading and Complete return Unit. For Default,
        // data must be a CoroutineScope; for Success, data is never cast or used.
        when (val state = f as GeneratedAboutMeState) {
          is GeneratedAboutMeState.Default -> {
            (data as CoroutineScope).launch { ProfileAboutMeClickCoroutine(state) }
            Unit
          }
          is GeneratedAboutMeState.Success -> {
            state.onClick()
            Unit
          }
          is GeneratedAboutMeState.Loading -> {
            Unit
          }
          is GeneratedAboutMeState.Complete -> {
            Unit
          }
        }
        Unit
      }
      11 -> {
        (f as CoroutineScope).launch(block = UserStateCoroutine(data as UserState))
         Unit
      }
      12 -> {
        // Only the exact lowercase strings approved and rejected reach the model; approved passes
        // the update itself along, rejected calls with no argument, and any other status is only
        // logged as a warning.
        var status = (f as InviteRequestUpdateData).status
        if (status == "approved") {
          Timber.d("Invite Request Realtime Update: Approved!")
          (data as BaseInternalOnboardingFragmentModel).onInviteRequestAccepted(f as InviteRequestUpdateData)
        }else if (status == "rejected") {
          Timber.d("Invite Request Realtime Update: Rejected!")
          (data as BaseInternalOnboardingFragmentModel).onInviteRequestRejected()
        }else{
          Timber.w("Unexpected Realtime Status for Invite Request: ${(f as InviteRequestUpdateData).status}")
        }
        Unit
      }
      13 -> {
        (f as LiveBroadcastLoadingModel).gone()
        // After the loading model is hidden, the orientation reset is skipped if the fragment has
        // no activity, the local speaker update is skipped if there is no speaker adapter, and
        // speakerReady is set only after the speaker view is shown.
        var fragment = data as LiveBroadcastFragment
        fragment.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        fragment.speakerAdapter?.updateLocalSpeaker()
        fragment.showSpeakerView()
        fragment.speakerReady = true
        ToastUtil.showSuccess(R.string.device_switched)
        Unit
      }
      14 -> {
        (f as LiveBroadcastFragment).speakerAdapter?.setActiveSpeaker((data as AttendeeInfo).attendeeId)
        Unit
      }
      15 -> {
        // The bundle id comes from the onboarding payment info at call time; the model in data is
        // wrapped in a MembershipStatusAction built with 17.
        InternalOnboarding.membershipStatus.refreshMembershipStatus(
          f as SubscriptionHandler,
          InternalOnboarding.paymentInfo.bundle.id,
          MembershipStatusAction(data as InternalMembershipStatusFragmentModel, 17),
          IndexedAction(1))
        Unit
      }
      16 -> {
        ConversationRatingCard.a(f as ConversationRatingCard, data as Context)
      }
      17 -> {
        // Builds the member list for the current network with the list type from f, shows it in
        // the container passed as data, and returns the same fragment to the caller.
        val fragment = SpaceMembersFragment.create(Network.current(), f as SpaceMembersFragment.MemberListType)
        (data as MainContainerFragment).showFragment(fragment)
        fragment
      }
      18 ->{
        // Same as branch 17, except that f is a String passed to EventsFragment.create.
        val fragment = EventsFragment.create(Network.current(), f as String)
        (data as MainContainerFragment).showFragment(fragment)
        fragment
      }
      19 -> {
        val component = f as DropdownComponent
        // The adapter takes its context from the component's root view and its entries from the
        // model; it is returned, not attached to the component here.
        DropdownAdapter(component, component.rootView.context, (data as DropdownModel).entries)
      }
      20 -> {
        // f must be a consumer of PresenceData; the call goes through safeInvoke rather than
        // calling the consumer directly.
        MNCallback.safeInvoke(f as MNConsumer<PresenceData>, data as PresenceData)
        Unit
      }
      21 -> {
        (f as FeatureSelectionModel).onFeatureSelected.invoke(((data as FeatureSelected)).feature)
        Unit
      }
      22 -> {
        ((f as YourProfileFragmentModel)).loadSupplementalData(data as Person)
        Unit
      }
      23 -> {
        // Each call decrements the counter in f. Example: starting at 3, the third call brings it
        // to 0 and invokes the refresh callback; a fourth call would bring it to -1 and, since the
        // test is <= 0, invoke the callback again.
        if ((f as AtomicInteger).decrementAndGet() <= 0) {
          Timber.d("All async operations completed.")
          MNCallback.safeInvoke(data as NetworkRefreshCallback)
        }
        Unit
      }
      else -> {
        (f as ProfileEditFragmentModel).resultCode = FragmentNavigator.showFragmentForResult(AboutMeSuggestionFragment.create(((data as SimpleResult.Success<*>).data as AboutMeQuestions)))
        // Any id outside 0 to 23, negative ones included, lands in the else branch: data must be a
        // success result whose payload is AboutMeQuestions, and the value from
        // showFragmentForResult is stored as the model's resultCode.
        Unit
      }
    }
  }

}
