/*
 * Turns one integer case number into one of 30 behaviours run against a single target object: the
 * cases numbered 0 to 28 plus a final fallback. Most cases cast the target to a UI component and
 * bind a generated view binding to its rootView. Other cases run an action and return Unit:
 * showing a toast, launching activity tracking, toggling space selection, loading profile data,
 * clearing a search field or committing user changes. Case 5 returns the search text and case 10
 * returns a new adapter. No state is kept between calls, but the caller must pair each case number
 * with a target of the matching type.
 */
package pc

import androidx.compose.foundation.text.input.clearText

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.realtime.events.UserActivityEvent
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ComponentAvatarHeaderBinding
import com.syrino.android.databinding.ComponentContainerBinding
import com.syrino.android.databinding.ComponentDynamicTitleHeaderBinding
import com.syrino.android.databinding.ComponentInternalLinkAttachmentBinding
import com.syrino.android.databinding.ComponentInternalLinkSmallAttachmentBinding
import com.syrino.android.databinding.ComponentLinkEditBinding
import com.syrino.android.databinding.ComponentPlanLinkAttachmentBinding
import com.syrino.android.databinding.ComponentPlanLinkSmallAttachmentBinding
import com.syrino.android.databinding.ComponentPollLinkAttachmentBinding
import com.syrino.android.databinding.ComponentPollLinkSmallAttachmentBinding
import com.syrino.android.databinding.ComponentProgressBarBinding
import com.syrino.android.databinding.ComponentSpaceLinkAttachmentBinding
import com.syrino.android.databinding.ComponentSpaceLinkSmallAttachmentBinding
import com.syrino.android.databinding.ComponentSpaceListItemBinding
import com.syrino.android.databinding.ComponentVideoAttachmentBinding
import com.syrino.android.databinding.TitleGutterAvatarBinding
import com.syrino.android.databinding.TitleGutterBadgeBinding
import com.syrino.android.databinding.TitleGutterButtonBinding
import com.syrino.android.databinding.TitleGutterIconBinding
import com.syrino.android.databinding.TitleGutterPersonBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.content.posts.global.components.SpaceSelectionModel
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragmentModel
import com.syrino.android.features.content.posts.moving.components.SpaceListItemComponent
import com.syrino.android.features.gamification.data.StreakUpdatedData
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent
import com.syrino.android.features.media.progress.ProgressBarComponent
import com.syrino.android.features.peopleexplorer.models.PeopleExplorerLoader
import com.syrino.android.features.peopleexplorer.views.fragments.PeopleExplorerListFragment
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.profile.models.YourProfileFragmentModel
import com.syrino.android.features.profile.models.preview.ProfilePreviewDialogModel
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.containers.phasedcontainer.PhasedContainerComponent
import com.syrino.android.ui.components.headers.AvatarHeaderComponent
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.search.SearchModel
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterItem
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterItem
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterItem
import com.syrino.android.ui.components.subcomponent.title.IconGutterItem
import com.syrino.android.ui.components.subcomponent.title.PersonGutterItem

import app.composer.actions.CallbackFunction

import kotlinx.coroutines.launch

import app.handlers.FailureFunction

/**
 * Shared no-argument function; [caseIndex] selects which behaviour runs on [target]
 * (view binding creation, adapter creation or a UI callback).
 */
class ViewBindingFunction(val target: Any, val caseIndex: Int) : Function0<Any?> {
  /**
   * The result's type depends on the case: a binding, an adapter, a text snapshot or Unit. Callers
   * therefore have to cast the returned Any? to whatever type their case produces.
   */
  override fun invoke(): Any? {
    // Only the values 0 to 28 have their own branch. Any other value, including negative ones,
    // falls through to the PersonGutterItem branch at the end.
    when (caseIndex) {
      0 -> {
        val target_ = target as InternalLinkAttachmentDefaultComponent
      // Generated bind looks up the layout's child views by ID inside rootView. Every call builds
      // a fresh binding object rather than reusing an earlier one.
      return ComponentInternalLinkAttachmentBinding.bind(target_.rootView)
      }
      1 -> {
        val target_ = target as InternalLinkAttachmentSmallComponent
      return ComponentInternalLinkSmallAttachmentBinding.bind(target_.rootView)
      }
      2 -> {
        val target_ = target as PhasedContainerComponent
      return ComponentContainerBinding.bind(target_.rootView)
      }
      3 -> {
        val target_ = target as StreakUpdatedData
        // Both colour arguments go through ifDarkLight, so the toast colours follow the current
        // theme. CallbackFunction(14) is passed as the final argument of showCustom.
        ToastUtil.showCustom(
            target_.message,
            ifDarkLight(MNColor.grey_3, MNColor.textSecondaryColor),
            ifDarkLight(MNColor.white, MNColor.surfaceColor),
            CallbackFunction(14)
        )
        // Action-only cases return Unit rather than null, so every action branch yields a non-null
        // result.
        return Unit
      }
      4 -> {
        val target_ = target as UserActivityEvent
        // The tracking call runs in a coroutine on the event's own scope. invoke returns Unit
        // right away and does not wait for track to finish.
        target_.scope.launch {
            target_.track("last_critical_action_at")
        }
        return Unit
      }
      5 -> {
        val target_ = target as SpaceSelectionModel
      // Returns the search field's current text as a snapshot taken at call time. Later edits to
      // the field are not reflected in the returned value.
      return target_.searchModel.textFieldState.text
      }
      6 -> {
        val target_ = target as PlanLinkAttachmentDefaultComponent
      return ComponentPlanLinkAttachmentBinding.bind(target_.rootView)
      }
      7 -> {
        val target_ = target as PlanLinkAttachmentSmallComponent
      return ComponentPlanLinkSmallAttachmentBinding.bind(target_.rootView)
      }
      8 -> {
        val target_ = target as PollLinkAttachmentDefaultComponent
      return ComponentPollLinkAttachmentBinding.bind(target_.rootView)
      }
      9 -> {
        val target_ = target as PollLinkAttachmentSmallComponent
      return ComponentPollLinkSmallAttachmentBinding.bind(target_.rootView)
      }
      10 -> {
        val target_ = target as PeopleExplorerListFragment
      // A new adapter and a new PeopleExplorerLoader are created on every call, using the
      // application-wide scope. requireContext throws IllegalStateException if the fragment is not
      // attached when this runs.
      return ComponentAdapter.create(MBApplication.Companion.getScope(), PeopleExplorerLoader(), target_.requireContext())
      }
      11 -> {
        val target_ = target as AvatarHeaderComponent
      return ComponentAvatarHeaderBinding.bind(target_.rootView)
      }
      12 -> {
        val target_ = target as DynamicTitleHeaderComponent
      return ComponentDynamicTitleHeaderBinding.bind(target_.rootView)
      }
      13 -> {
        val target_ = target as GlobalCreationFragment
        // Works as a two-step back action. If selectingSpace is false, the first call only sets it
        // to true and does not navigate. If it is already true, the back press is handed to
        // FragmentNavigator instead.
        if (target_.viewModel.selectingSpace) {
          FragmentNavigator.handleBackPressed()
        } else {
          target_.viewModel.selectingSpace = true
        }
        return Unit
      }
      14 -> {
        val target_ = target as GlobalCreationFragmentModel
        // Unlike case 13, this case sets the flag unconditionally and never triggers navigation.
        target_.selectingSpace = true
        return Unit
      }
      15 -> {
        val target_ = target as SpaceLinkAttachmentDefaultComponent
      return ComponentSpaceLinkAttachmentBinding.bind(target_.rootView)
      }
      16 -> {
        val target_ = target as SpaceLinkAttachmentSmallComponent
      return ComponentSpaceLinkSmallAttachmentBinding.bind(target_.rootView)
      }
      17 -> {
        val target_ = target as LinkEditComponent
      return ComponentLinkEditBinding.bind(target_.rootView)
      }
      18 -> {
        val target_ = target as SpaceListItemComponent
      return ComponentSpaceListItemBinding.bind(target_.rootView)
      }
      19 -> {
        val target_ = target as VideoAttachmentComponent
      return ComponentVideoAttachmentBinding.bind(target_.rootView)
      }
      20 -> {
        val target_ = target as YourProfileFragmentModel
        val person = target_.person
        // If person is null, this case does nothing. loadSupplementalData is reached only once a
        // person is present.
        if (person != null) {
          target_.loadSupplementalData(person)
        }
        return Unit
      }
      21 -> {
        val target_ = target as SearchModel
        // clearText empties the TextFieldState that backs the search field.
        target_.textFieldState.clearText()
        return Unit
      }
      22 -> {
        val target_ = target as SubscriptionHandler
        // Both steps act on the same current user. trackUsedIntercom runs first, and commitChanges
        // runs second with the handler as its target. CallbackFunction(21) and FailureFunction(13)
        // are passed as the success and failure arguments.
        User.current()
          .also { it.trackUsedIntercom() }
          .also {
            it.commitChanges(target_,
                CallbackFunction(21),
                FailureFunction(13)
            )
          }
        return Unit
      }
      23 -> {
        val target_ = target as ProgressBarComponent
      // Builds a fresh ComponentProgressBarBinding over the progress bar's rootView.
      return ComponentProgressBarBinding.bind(target_.rootView)
      }
      24 -> {
        val target_ = target as ProfilePreviewDialogModel
        val person = target_.person
        // Same guard as case 20: when person is null nothing is loaded.
        if (person != null) {
          target_.loadSupplementalData(person)
        }
        return Unit
      }
      25 -> {
        val target_ = target as AvatarGutterItem
      // Cases 25 to 28 and the final fallback all bind one kind of title gutter item each. Each
      // item's rootView must contain the views its layout expects.
      return TitleGutterAvatarBinding.bind(target_.rootView)
      }
      26 -> {
        val target_ = target as BadgeGutterItem
      return TitleGutterBadgeBinding.bind(target_.rootView)
      }
      27 -> {
        val target_ = target as ButtonGutterItem
      return TitleGutterButtonBinding.bind(target_.rootView)
      }
      28 -> {
        val target_ = target as IconGutterItem
      return TitleGutterIconBinding.bind(target_.rootView)
      }
      else -> {
        // The fallback casts without checking the case number. A target that is not a
        // PersonGutterItem throws ClassCastException here.
        val target_ = target as PersonGutterItem
      return TitleGutterPersonBinding.bind(target_.rootView)
      }
    }
  }
}
