/*
 * Implements a zero-argument function that branches on an integer index. Each index casts receiver
 * to one specific type, then either binds a generated view binding to that type's rootView, builds
 * a component, reads an argument or field, or runs a side effect. The index alone picks both the
 * expected receiver type and the action, so a mismatched pair fails with ClassCastException only
 * when invoke runs, not when the supplier is built. Branches that only run a side effect return
 * Unit or null, so callers always get an Any? value. Any index without a case, including
 * negatives, falls to the final branch, which expects a CancelProgressComponent.
 */
package app.bindings

import app.dispatch.ActionWithTitleConsumer

import androidx.activity.ComponentActivity

import app.sheet.SheetHolder

import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.component.spinner.SpinnerComponent
import com.syrino.android.app.component.viewpager.TabLayoutComponent
import com.syrino.android.app.component.viewpager.ViewPagerComponent
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.webui.JSToastData
import com.syrino.android.databinding.ComponentCancelProgressBinding
import com.syrino.android.databinding.ComponentGlobalLiveGalleryBinding
import com.syrino.android.databinding.ComponentGlobalLiveItemBinding
import com.syrino.android.databinding.ComponentLiveBroadcastLoadingBinding
import com.syrino.android.databinding.ComponentMembershipStatusStepBinding
import com.syrino.android.databinding.ComponentPostChecklistBinding
import com.syrino.android.databinding.ComponentSpinnerBinding
import com.syrino.android.databinding.ComponentStartNewChatBinding
import com.syrino.android.databinding.ComponentStoryBinding
import com.syrino.android.databinding.ComponentSuggestionChecklistBinding
import com.syrino.android.databinding.ComponentTabLayoutBinding
import com.syrino.android.databinding.ComponentViewPagerBinding
import com.syrino.android.databinding.ComponentWelcomeDetailBinding
import com.syrino.android.databinding.ComponentWelcomeProgressBinding
import com.syrino.android.databinding.CompositeContainerBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.layoutInflater
import com.syrino.android.features.chat.component.start.StartNewChatComponent
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import com.syrino.android.features.feed.cards.post.StoryComponent
import com.syrino.android.features.feed.screens.ContextualFeedFragment
import com.syrino.android.features.feed.screens.MemberFeedFragment
import com.syrino.android.features.invite.screens.ReferredUserJoinedFragment
import com.syrino.android.features.invite.screens.UserLevelFragment
import com.syrino.android.features.live.components.GlobalLiveGalleryComponent
import com.syrino.android.features.live.components.GlobalLiveItemComponent
import com.syrino.android.features.live.components.LiveBroadcastLoadingComponent
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.live.components.PermissionsRequestComposite
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.components.ExternalMembershipStatusStepComponent
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.internal.component.CancelProgressComponent
import com.syrino.android.features.welcomechecklist.components.WelcomeDetailComponent
import com.syrino.android.features.welcomechecklist.components.WelcomeProgressComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.PostChecklistComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.SuggestionChecklistComponent
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import com.syrino.android.ui.components.headers.DynamicTitleHeaderModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.compose.components.textfield.TextFieldModel
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.fragments.BaseAboutFragment
import com.syrino.android.ui.views.IconView

import timber.log.Timber

/**
 * Produces the value, or runs the action, selected by [index] for [receiver].
 */
class ViewBindingSupplier(
  val receiver: Any,
  val index: Int,
) : () -> Any? {

  /**
   * Each case is a distinct constant, so the order of the branches does not change the result;
   * casts and side effects happen on every call to invoke.
   */
  override fun invoke(): Any? = when (index) {
    6 -> ComponentGlobalLiveGalleryBinding.bind((receiver as GlobalLiveGalleryComponent).rootView)
    // This case returns a LayoutInflater taken from the root view, not a binding.
    10 -> (receiver as PermissionsRequestComposite).rootView.layoutInflater
    27 -> CompositeContainerBinding.bind((receiver as BaseCompositeComponent<*, *>).rootView)
    7 -> ComponentGlobalLiveItemBinding.bind((receiver as GlobalLiveItemComponent).rootView)
    19 -> ComponentPostChecklistBinding.bind((receiver as PostChecklistComponent).rootView)
    // Runs the dialog's action before dismissing it, so the action still sees an open dialog; the
    // branch yields whatever dismiss() returns.
    21 -> {
      val dialog = receiver as SmallDialog
      dialog.onAction.invoke()
      dialog.dismiss()
    }

    8 -> ComponentLiveBroadcastLoadingBinding.bind((receiver as LiveBroadcastLoadingComponent).rootView)

    18 -> ComponentStoryBinding.bind((receiver as StoryComponent).rootView)

    16 -> ComponentWelcomeDetailBinding.bind((receiver as WelcomeDetailComponent).rootView)

    17 -> ComponentWelcomeProgressBinding.bind((receiver as WelcomeProgressComponent).rootView)

    // Success icon shown in the media setup screen
    9 -> {
      // Uses the composite root view's context so the new IconView is created with that view's
      // context.
      val context = (receiver as LiveBroadcastMediaSetupComposite).rootView.context
      val component = ViewComponent(IconView(context))
      // The color comes from ifDarkLight choosing between the two success colors; it is painted
      // before the image and the 24 size are set, and the wrapping component is returned rather
      // than the bare view.
      ColorPainter.paintColor(
        component.wrappedView,
        MNColor.iconSuccessDarkColor.ifDarkLight(MNColor.iconSuccessColor)
      )
      (component.wrappedView as IconView).setImageResource(2131230931)
      (component.wrappedView as IconView).setIconSize(24)
      component
    }

    // Only closes the sheet's dialog; no action is run first, unlike the dialog case at index 21.
    22 -> (receiver as SheetHolder).dialog.dismiss()

    // Reads the secondary_space argument, passing NonOwnableSpace.EMPTY as the fallback value.
    25 -> (receiver as ContextualFeedFragment)
      .getArgumentSafe<NonOwnableSpace>("secondary_space", NonOwnableSpace.EMPTY)
    26 -> {
      val fragment = receiver as MemberFeedFragment
      // The support action and its title are looked up once, and the same pair both labels the
      // button and is handed to the click consumer.
      val supportActionAndTitle = IntercomUtil.getSupportActionAndTitle(fragment)
      // The click handler is an ActionWithTitleConsumer built with index 6, so the click is routed
      // through that consumer's own index dispatch.
      val component = NavigationButtonComponent.forProfile(
        supportActionAndTitle.title.get(fragment),
        onClick = ActionWithTitleConsumer(6, supportActionAndTitle),
      )
      (component.model as NavigationButtonModel)
        .setIndicatorCount(IntercomUtil.client.unreadConversationCount)
      component
    }

    // Falls back to the id of Network.current(), read at call time.
    2 -> (receiver as UserLevelFragment).getArgumentSafe("space", Network.current().id)
    // Falls back to a newly created MemberData on each call.
    1 -> (receiver as ReferredUserJoinedFragment).getArgumentSafe("user", MemberData())
    // After the cast, receiver is smart-cast, which lets searchBarComponent be read directly; the
    // search term is the one in the model at the moment of the call.
    23 -> (receiver as ConversationListFragment).showMemberList((receiver.searchBarComponent.model as SearchBarModel).searchTerm)
    // Returns Unit explicitly so the branch yields Unit whatever performAction returns.
    24 -> {
      (receiver as LegacyBaseConversationDetailFragment).performAction()
      Unit
    }

    11 -> ComponentTabLayoutBinding.bind((receiver as TabLayoutComponent).rootView)

    12 -> ComponentViewPagerBinding.bind((receiver as ViewPagerComponent).rootView)

    4 -> ComponentMembershipStatusStepBinding.bind((receiver as ExternalMembershipStatusStepComponent).rootView)
    // Builds a header model from the about fragment and applies corner style 1 and a white
    // background through chained setters; the value of the last setter call is returned.
    28 -> DynamicTitleHeaderComponent(DynamicTitleHeaderModel.newInstance(receiver as BaseAboutFragment<*>))
      .setCornerStyle(1)
      .setBackgroundStyle(DynamicTitleHeaderComponent.BackgroundStyle.WHITE)

    3 -> ComponentSpinnerBinding.bind((receiver as SpinnerComponent).rootView)

    0 -> ComponentStartNewChatBinding.bind((receiver as StartNewChatComponent).rootView)

    20 -> ComponentSuggestionChecklistBinding.bind((receiver as SuggestionChecklistComponent).rootView)

    13 -> {
      // Only three strategies map to an event; every other strategy yields null.
      val event = when ((receiver as ExternalScreeningQuestionsFragmentModel).strategyType) {
        // For example, PRIVATE_QUESTIONS_AND_APPROVAL maps to PRIVATE_SCREENING_QUESTIONS, while a
        // strategy with no case here ends in the null path below.
        ExternalOnboardingStrategy.PAID_QUESTIONS_AND_APPROVAL -> ViewScreenEvent.PAID_SCREENING_QUESTIONS_WITH_APPROVAL
        ExternalOnboardingStrategy.PRIVATE_QUESTIONS_AND_APPROVAL -> ViewScreenEvent.PRIVATE_SCREENING_QUESTIONS
        ExternalOnboardingStrategy.QUESTIONS_GATE -> ViewScreenEvent.PAID_SCREENING_QUESTIONS
        else -> null
      }
      // A known strategy yields an analytics model tagged MEMBER_FUNNEL; an unknown one logs an
      // error and returns null, so no model is produced.
      if (event != null) {
        ViewScreenAnalyticsEventModel(event, ObjectType.MEMBER_FUNNEL)
      } else {
        Timber.e("Unexpected strategy when determining ViewScreenEvent for analytics.")
        null
      }
    }
    5 -> {
      // The toast is shown with both the message and the type carried in the data, and the branch
      // returns Unit.
      val data = receiver as JSToastData
      ToastUtil.showStyle(data.message, data.type)
      Unit
    }
    // Returns the current text of the field's input state, read when invoke runs.
    14 -> (receiver as TextFieldModel).inputText.value.text
    // Reports the activity as fully drawn and returns null, so this case produces no value.
    15 -> {
      (receiver as ComponentActivity).reportFullyDrawn()
      null
    }
    else -> ComponentCancelProgressBinding.bind((receiver as CancelProgressComponent).rootView)
  }
}
