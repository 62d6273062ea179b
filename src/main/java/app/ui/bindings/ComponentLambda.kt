/*
 * Maps an integer chosen at construction to one way of producing a value from a single target
 * object. Most branches bind a generated view binding to a component's root view, or read a
 * fragment argument with a fallback default. A few build a list adapter or a progress-button
 * populator, and a few run an action on the target. Nothing is cached here, so each call to invoke
 * does its branch's work again.
 */
package app.ui.bindings

import com.syrino.android.app.analytics.AnalyticsContext
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.databinding.ComponentBadgeListBinding
import com.syrino.android.databinding.ComponentBadgeWithCountBinding
import com.syrino.android.databinding.ComponentBulletTextBinding
import com.syrino.android.databinding.ComponentBundleCardBinding
import com.syrino.android.databinding.ComponentChatToastBinding
import com.syrino.android.databinding.ComponentCollectionLinkAttachmentBinding
import com.syrino.android.databinding.ComponentEventLinkAttachmentBinding
import com.syrino.android.databinding.ComponentEventLinkSmallAttachmentBinding
import com.syrino.android.databinding.ComponentFileAttachmentBinding
import com.syrino.android.databinding.ComponentImageAttachmentBinding
import com.syrino.android.databinding.ComponentInternalOnboardingFooterBinding
import com.syrino.android.databinding.ComponentInternalOnboardingHeaderBinding
import com.syrino.android.databinding.ComponentMembershipStatusAtAGlanceBinding
import com.syrino.android.databinding.ComponentMembershipStatusStepBinding
import com.syrino.android.databinding.ComponentPollChoiceBinding
import com.syrino.android.databinding.ComposerComponentBinding
import com.syrino.android.databinding.FeedCardFaceExploreLayoutBinding
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.gifs.screens.GifPickerPopup
import com.syrino.android.features.content.polls.components.PollChoiceComponent
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerComponent
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.complete.LargeCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.transition.LargeTransitionPromptView
import prompts.PromptTransitionAction
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.fragments.LiveBroadcastSettingsFragment
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.features.media.attachments.file.FileAttachmentComponent
import com.syrino.android.features.media.attachments.image.ImageAttachmentComponent
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachmentComponent
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentSmallComponent
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderComponent
import com.syrino.android.features.onboarding.internal.component.MembershipStatusAtAGlanceComponent
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components.InternalMembershipStatusStepComponent
import com.syrino.android.features.payments.components.BundleCardComponent
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup
import com.syrino.android.features.welcomechecklist.views.dialogs.WelcomeChecklistCompleteDialog
import com.syrino.android.features.welcomechecklist.views.fragments.WelcomeChecklistCompleteFragment
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.adapters.GenericListAdapter
import com.syrino.android.ui.components.BadgeListComponent
import com.syrino.android.ui.components.BadgeWithCountComponent
import com.syrino.android.ui.components.BulletTextComponent
import com.syrino.android.ui.components.ChatToastComponent
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedChildListFragment
import com.syrino.android.ui.overlays.tips.TipWithButton
import com.syrino.android.ui.populators.ProgressButtonViewPopulator

/** Shared lazy initializer; the index selects which value is produced for the target. */
class ComponentLambda(
    private val target: Any,
    private val index: Int
) : () -> Any {
    /**
     * The index picks both the branch and the type the target is cast to. A target of the wrong
     * type throws ClassCastException when invoke runs, not at construction. An index outside 0 to
     * 28, such as -1 or 29, falls to the else branch and is treated as a chat toast component.
     */
    override fun invoke(): Any = when (index) {
        // The generated bind looks up the layout's child views inside the given root view, so the
        // component's view must already be inflated before this branch runs.
        0 -> ComponentInternalOnboardingFooterBinding.bind((target as InternalOnboardingFooterComponent).getRootView())
        1 -> ComponentInternalOnboardingHeaderBinding.bind((target as InternalOnboardingHeaderComponent).getRootView())
        2 -> ComponentMembershipStatusAtAGlanceBinding.bind((target as MembershipStatusAtAGlanceComponent).getRootView())
        // If the "dismiss" argument is absent, the fallback is the empty action from RxUtil, so
        // callers always get an action they can run.
        3 -> (target as WelcomeChecklistCompleteDialog).getArgumentSafe("dismiss", RxUtil.getEmptyAction())
        // The same fragment instance is passed as both constructor arguments of the adapter.
        4 -> GenericListAdapter((target as LegacyBaseTabbedChildListFragment), (target as LegacyBaseTabbedChildListFragment))
        // Uses the same "dismiss" key and empty-action fallback as index 3, but casts to a
        // fragment type instead of a dialog type.
        5 -> (target as WelcomeChecklistCompleteFragment).getArgumentSafe("dismiss", RxUtil.getEmptyAction())
        6 -> FeedCardFaceExploreLayoutBinding.bind((target as FaceExplorerComponent).getRootView())
        // When the "live_broadcast" argument is missing, this falls back to LiveBroadcast.empty()
        // rather than null.
        7 -> (target as LiveBroadcastSettingsFragment).getArgumentSafe<LiveBroadcast>("live_broadcast", LiveBroadcast.empty())
        // Uses the same key and fallback as index 7, but for the participants fragment.
        8 -> (target as LiveSpaceParticipantsFragment).getArgumentSafe<LiveBroadcast>("live_broadcast", LiveBroadcast.empty())
        // Without the "tip_arrow_facing_up" argument, this yields false.
        9 -> (target as TipWithButton).getArgumentSafe("tip_arrow_facing_up", false)
        10 -> ComponentMembershipStatusStepBinding.bind((target as InternalMembershipStatusStepComponent).getRootView())
        // Unlike the binding branches, this runs the action on every invoke, and whatever run
        // returns becomes the result.
        11 -> (target as MNAction).run()
        12 -> ComposerComponentBinding.bind((target as ComposerComponent).getRootView())
        13 -> ComponentFileAttachmentBinding.bind((target as FileAttachmentComponent).getRootView())
        // The populator wraps the root of the nested builderCompleteImageView binding, not the
        // prompt view's own root as index 20 does.
        14 -> ProgressButtonViewPopulator((target as LargeCompletePromptView).binding.builderCompleteImageView.getRoot())
        15 -> ComponentImageAttachmentBinding.bind((target as ImageAttachmentComponent).getRootView())
        // When "analytics_context" is absent, a new AnalyticsContext is created on each call.
        16 -> (target as GifPickerPopup).getArgumentSafe("analytics_context", AnalyticsContext())
        17 -> ComponentCollectionLinkAttachmentBinding.bind((target as CollectionLinkAttachmentComponent).getRootView())
        18 -> ComponentBundleCardBinding.bind((target as BundleCardComponent).getRootView())
        19 -> ComponentPollChoiceBinding.bind((target as PollChoiceComponent).getRootView())
        // The populator receives the transition view's whole binding root.
        20 -> ProgressButtonViewPopulator((target as LargeTransitionPromptView).binding.root)
        // Runs the transition action as a side effect of invoke.
        21 -> (target as PromptTransitionAction).run()
        // Clears the card's transition state each time this index is invoked.
        22 -> (target as LargeIndividualPromptCard).clearTransitionState()
        23 -> ComponentEventLinkAttachmentBinding.bind((target as EventLinkAttachmentDefaultComponent).getRootView())
        24 -> ComponentEventLinkSmallAttachmentBinding.bind((target as EventLinkAttachmentSmallComponent).getRootView())
        // When the "space" argument is missing, the shared FlexSpace.EMPTY value is returned
        // instead.
        25 -> (target as ExpiredSubscriptionPopup).getArgumentSafe<FlexSpace>("space", FlexSpace.EMPTY)
        26 -> ComponentBadgeListBinding.bind((target as BadgeListComponent).getRootView())
        27 -> ComponentBadgeWithCountBinding.bind((target as BadgeWithCountComponent).getRootView())
        // This is the last explicit index; every higher or negative index goes to the chat toast
        // binding below.
        28 -> ComponentBulletTextBinding.bind((target as BulletTextComponent).getRootView())
        else -> ComponentChatToastBinding.bind((target as ChatToastComponent).getRootView())
    }
}
