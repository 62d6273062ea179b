/*
 * Routes one callback entry point to many different behaviors, chosen by the integer kind fixed at
 * construction, so a single serializable MNConsumer class can stand in for many listeners.
 * acceptThrows switches on kind and casts both the incoming value o and the stored target to the
 * types that branch expects. It then drives that target: it toggles views, sends navigation
 * commands, shows dialogs, logs failures or forwards the value. If kind, target type and value
 * type do not match, a ClassCastException is thrown at the cast. Any kind outside 0 to 28 falls
 * into the else branch.
 */
package app.dispatch3

import android.content.Intent
import android.os.Bundle
import android.text.Editable

import androidx.lifecycle.lifecycleScope

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.builders.NavigationBuilder
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.commands.NavigateToSpaceManagementSettings
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.ScrollDirection
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.extensions.toDebugString
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.composer.adapters.MentionMemberAdapter
import com.syrino.android.features.content.polls.components.PollChoiceComponent
import com.syrino.android.features.feed.cards.prompt.advertisement.AdvertisementPromptComponent
import com.syrino.android.features.feed.cards.prompt.discovery.DiscoveryCardPromptComponent
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptContainerComponent
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatusStep
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.internal.screens.InternalPlanSelectionFragmentModel
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components.InternalMembershipStatusStepModel
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalScreeningQuestionsFragmentModel
import com.syrino.android.features.payments.PlanAboutLauncher
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup
import com.syrino.android.features.payments.screens.ProductListPopup
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.features.welcomechecklist.views.fragments.WelcomeChecklistCompleteFragment
import com.syrino.android.legacy.BroadcastObserver
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.HtmlModel
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.SimpleMemberListItemModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand

import actions.ViewClickAction
import app.composer.callbacks.ErrorConsumer
import app.dispatch.MultiCallback
import dispatch.SubscriptionCallback
import routing.SpaceResultConsumer
import routing.SpaceResultHandler

import java.io.Serializable

import kotlin.jvm.internal.Ref

import timber.log.Timber

/**
 * target is held untyped and cast only when a value arrives, so pairing the wrong target with a
 * kind fails only when acceptThrows runs. Because the class is Serializable, a target that is not
 * serializable makes serializing the dispatcher fail.
 */
class CallbackDispatcher(val target: Any, val kind: Int) : MNConsumer<Any?>, Serializable {


    /**
     * Most branches cast o first even when they never read it, so a value of the wrong type is
     * rejected before the target is touched.
     */
    override fun acceptThrows(o: Any?) {
        when (kind) {

            // The UserData value is only type-checked here, and the refresh action runs whatever
            // its contents.
            0 -> {
                o as UserData
                (target as SpaceRefreshAction).run()
            }

            1 -> {
                // true fades the action button layout in and false fades it out.
                o as Boolean
                with (target as InternalOnboardingFooterComponent) {
                    if (o) {
                        // Setup runs before visible() and fadeIn, so the layout is prepared before
                        // it is shown and animated.
                        AnimationHelper.fadeInSetup(binding.actionButtonLayout)
                        binding.actionButtonLayout.visible()
                        AnimationHelper.fadeIn(binding.actionButtonLayout)
                    } else {
                        AnimationHelper.fadeOut(binding.actionButtonLayout)
                    }
                }
            }

            2 -> {
                // o is a scroll direction. Only a horizontal one makes the feed host stop
                // intercepting scrolls, and any other direction leaves the host's setting
                // unchanged.
                o as Int
                if (ScrollDirection.isHorizontal(o)) {
                    (target as AdvertisementPromptComponent).model.feedHost.toggleHostScrollIntercept(false)
                }
            }

            3 -> {
                // The list item only selects this branch. The profile opened belongs to the
                // cheer's user, taken from target.
                o as SimpleMemberListItemModel
                sendNavigationCommand(NavigateToProfile((target as CheerData).user.id))
            }

            4 -> {
                // Host interception is set to the inverse of o: true turns it off, false turns it
                // back on.
                o as Boolean
                (target as DiscoveryCardPromptComponent).model.feedHost.toggleHostScrollIntercept(!o)
            }

            5 -> {
                // The refreshed network data is not read; its arrival alone moves onboarding to
                // the membership status strategy.
                o as NetworkData
                Timber.d("Refreshed Network. Redirecting user to Membership Status...")
                (target as InternalNonpaidPlanBuyFragmentModel).beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS)
            }

            6 -> {
                // Any footer event delivered here makes the plan selection strategy go back one
                // step.
                o as InternalOnboardingFooterModel

                (target as InternalPlanSelectionFragmentModel).strategy.goBack()
            }

            7 -> {
                // The fragment's doneRunnable value is cast to MNAction and run when the text
                // model fires.
                o as LegacyTextModel
                ((target as WelcomeChecklistCompleteFragment).doneRunnable.value as MNAction).run()
            }

            8 -> {
                // Checks run in order. No viewers shows one small dialog. Viewers with
                // hasRemainingInvites false shows a second one. Only when both checks pass does
                // the invite speaker sheet open; for example, a space with viewers and invites
                // left opens the sheet.
                o as IconGutterModel
                val fragment = target as LiveSpaceParticipantsFragment
                if (!fragment.liveSpace.hasViewers) {
                    // Nobody is watching, so there is no one to invite
                    val builder = SmallDialogBuilder()
                    builder.withTitle(2131953296)
                    builder.withSubtitle(2131953295)
                    // Both dialogs use the same gutter action resource, so only their title and
                    // subtitle differ.
                    builder.withGutter(ActionWithTitle(2131953319))
                    builder.show()
                } else if (!fragment.liveSpace.hasRemainingInvites) {
                    // All speaker invites are used up
                    val builder = SmallDialogBuilder()
                    builder.withTitle(2131953074)
                    builder.withSubtitle(2131953073)
                    builder.withGutter(ActionWithTitle(2131953319))
                    builder.show()
                } else {
                    InviteSpeakerFragment.create(fragment.liveSpace).show()
                }
            }

            9 -> {
                // The bundle is logged with the broadcast name and the owning fragment's tag
                // before it reaches the handler, so the event is recorded even if the handler
                // throws.
                o as Bundle
                val observer = target as BroadcastObserver
                val broadcastName = observer.broadcastName
                Timber.d(
                    """
                Received event for broadcast '$broadcastName' in ${observer.fragment.fragmentTag}: ${o.toDebugString()}
                """.trimIndent()
                )

                observer.handler.accept(o)
            }

            10 -> {
                // The step model only selects this branch; the step stored as target is what
                // executes.
                o as InternalMembershipStatusStepModel
                (target as InternalMembershipStatusStep).execute()
            }

            11 -> {
                // The failed member query is logged, then the adapter receives the error to handle
                // its own failure state.
                o as CommandError
                Timber.d("Failed to query for members: %s", o.message)
                (target as MentionMemberAdapter).onFetchFail(o)
            }

            12 -> {
                o as InternalOnboardingFooterModel
                // The next button is marked busy before submission starts, and the footer model
                // itself is wrapped as the click source with kind 6.
                o.markNextButtonBusy()
                (target as InternalScreeningQuestionsFragmentModel).performSubmitAnswers(ViewClickAction(o, 6))

            }

            13 -> {
                o as Boolean
                // Dismisses only on true; false leaves the dialog open.
                if (o) (target as SmallDialog).dismiss()

            }

            14 -> {
                // The value is ignored; only the member id taken from target is logged.
                Timber.e("Failed to unblock the member ${(target as PersonThinData).id}")
            }

            15 -> {  // error
                // The error is logged, then the subscription callback is invoked with no
                // arguments, whatever the error was.
                o as CommandError
                Timber.e("Failed to fetch the bundle: %s", o.message)
                (target as SubscriptionCallback).invoke()
            }

            16 -> {
                o as FlexSpace
                // The management screen opens for the delivered space first, and only then does
                // the command's onSuccess action run.
                SpaceManagementFragment.create(o).show()
                (target as NavigateToSpaceManagementSettings).onSuccess.run()
            }

            17 -> {
                (target as IndividualProfilePromptContainerComponent).updateState()
            }

            // The incoming value is neither cast nor read, so any value triggers the click signal.
            18 -> {
                (target as MediaAttachmentComposite).model.signalClick()
            }

            19 -> {
                o as CommandError
                with(target as NavigationBuilder) {
                    // A set onError handler takes precedence. DialogUtil.showError runs only when
                    // the left side of the elvis is null, as when onError is unset. The loading
                    // dialog is closed after the error is reported, and only if the builder showed
                    // one.
                    onError?.accept(o) ?: DialogUtil.showError(o)
                    if (showLoading) LoadingDialog.close()
                }
            }

            20 -> {
                o as CommandError
                with(target as NavigationCommand) {
                    // Error routing matches kind 19, but here the loading dialog is closed before
                    // the error is reported.
                    if (showLoading) LoadingDialog.close()
                    onError?.accept(o) ?: DialogUtil.showError(o)
                }
            }

            21 -> {  // accept
                // Kinds 21 and 22 both forward the space to a SpaceResultConsumer, and kinds 23
                // and 24 forward it to a SpaceResultHandler.
                o as OwnableSpace
                (target as SpaceResultConsumer).accept(o)
            }

            22 -> {
                o as OwnableSpace
                (target as SpaceResultConsumer).accept(o)
            }

            23 -> {  // accept
                o as OwnableSpace
                (target as SpaceResultHandler).accept(o)
            }

            24 -> {
                o as OwnableSpace
                (target as SpaceResultHandler).accept(o)
            }

            25 -> {
                o as Editable
                val model = (target as PollChoiceComponent).model
                // The poll choice text is replaced with the edited text, then a change signal is
                // raised so listeners read the new value.
                model.choice.setText(o.toString())
                model.signalTextChanged()
            }

            26 -> {
                o as Intent
                // A missing extra counts as false, so only an explicit success opens the popup's
                // space. Navigation failures go to ErrorConsumer(14).
                val isPaymentSuccess = o.getBooleanExtra("Key::payment_success", false)
                if (isPaymentSuccess) {
                    sendNavigationCommand(NavigateToSpace((target as ExpiredSubscriptionPopup).space.id,
                            onError = ErrorConsumer(14)))
                }
            }

            27 -> {
                o as ButtonGutterModel
                // The button is marked busy before either path. Nonpaid or free bundles run
                // onboarding with a MultiCallback of the button and popup as completion. Any other
                // bundle handles back navigation and then opens the plan about screen for the
                // bundle.
                o.markBusy()
                with(target as ProductListPopup) {
                    if (bundle.isNonpaid() || bundle.isFree()) {
                        val onCompleted = MultiCallback(o, target, 21)
                        InternalOnboarding.launchOnboarding(target, viewLifecycleOwner.lifecycleScope, bundle, planLazy.value as PlanData, onCompleted = onCompleted)
                    } else {
                        FragmentNavigator.handleBackPressed()
                        PlanAboutLauncher.forBundle(bundle).go()
                    }
                }
            }

            28 -> {
                o as String
                // The URL is handled only while the HTML model is enabled; otherwise the value is
                // dropped.
                if ((target as HtmlModel).isEnabled()) UrlUtil.handleUrl(o)
            }

            else -> {
                // Fallback for every other kind: if the component's model is busy, the shared
                // BooleanRef is set to false. A model that is not busy leaves it unchanged.
                o as BaseComponent<*, *>
                o.model.takeIf {
                    it.isBusy()
                }?.let {
                    (target as Ref.BooleanRef).element = false
                }
            }


        }
    }
}
