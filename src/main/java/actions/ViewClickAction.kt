/*
 * Runs one click or callback behaviour on an untyped target, where kind picks both the branch and
 * the type that target must have. Each branch opens with a bare cast statement, after which Kotlin
 * smart-casts target for the rest of that branch. A kind paired with a target of any other type
 * therefore throws ClassCastException as soon as it runs. Kinds 13, 15, 17 and 18 share one shape:
 * if the attachment model has its own click handler the click is signalled to it, otherwise a
 * default download or navigation runs. Kinds not listed fall to a prompt-card removal.
 */
package actions

import androidx.fragment.app.DialogFragment
import androidx.transition.Fade
import androidx.transition.TransitionManager
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.builders.NavigationBuilder
import com.syrino.android.app.navigation.commands.NavigateToFlexSpaceCollection
import com.syrino.android.app.network.body.ProgressRequestBody
import com.syrino.android.data.constants.BlacklistTypes
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.extensions.alterPaddingRes
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetContainerComponent
import com.syrino.android.features.feed.cards.prompt.profile.avatar.LargeAvatarPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.file.FileAttachmentComponent
import com.syrino.android.features.media.attachments.file.FileAttachmentModel
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachmentComponent
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentSmallComponent
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalAlertPendingApprovalOnlyFragmentModel
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.components.PriceBreakdownDriver
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.components.CollapsibleContainerComponent
import com.syrino.android.ui.components.CollapsibleContainerModel
import com.syrino.android.ui.components.ImageBoxComponent
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.TruncatableHtmlComposite
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand
import velnetor.ViewBindingProvider
import app.dispatch.ButtonRunnable
import callback.ActionCallback
import timber.log.Timber
import java.io.Serializable

/**
 * Serializable action that runs one of several UI behaviours on [target], selected by [kind].
 */
class ViewClickAction(val target: Any, val kind: Int) : MNAction, Serializable {
	override fun runThrows() {
		when (kind) {
			0 -> {
				// A standalone `target as Type` line does nothing but check the type and enable
				// the smart cast used below; every branch relies on this.
				target as LiveSpaceParticipantsFragment
				target.headerComponent.model.toggleSecondaryRightVisible()
				(target.searchBarComponent.model as SearchBarModel).gone()
			}

			1 -> {
				target as DialogFragment
				FragmentNavigator.showDialog(target)
			}

			2 -> {
				target as ProfilePromptSetContainerComponent
				target.model.feedHost.toggleHostScrollIntercept(true)
			}

			3 -> {
				target as MainFragment
				target.currentContainer().rerenderView()
			}

			4 -> {
				target as LargeAvatarPromptCard
				// The card is only cast, never used; the permission handler receives
				// IndexedAction(4) together with the CAMERA permission.
				DevicePermissionHandler.handlePermission(
					IndexedAction(4),
					DevicePermissionHandler.Permission.CAMERA)
			}

			5 -> {
				target as InternalAlertPendingApprovalOnlyFragmentModel
				InternalAlertPendingApprovalOnlyFragmentModel.handleAction(target)
			}

			6 -> {
				target as InternalOnboardingFooterModel
				target.markNextButtonIdle()
			}

			7 -> {
				// Generic type arguments are erased, so this cast checks only that target is an
				// MNResult; the upgrade screen opens only when safeInvoke, given the target and
				// true, returns true.
				if (MNCallback.safeInvoke(target as MNResult<Boolean>, true)) {
					WebUiNavigator.inNetwork().settingsBillingUpgrade().show()
				}
			}

			8 -> {
				Timber.d("More Menu on the Comment Selected...")
				// The builder is created and the debug line logged before the cast, so a target of
				// the wrong type fails after logging.
				val smallDialogBuilder = SmallDialogBuilder()
				target as Comment
				val sender = Person.create(target.creator)
				// Blocking and reporting both act on the comment's creator, wrapped as a Person;
				// the report carries the comment's id. Blocking hides all of theirs; unblocking shows it again.
				DialogUtil.addBlacklistMemberAction(sender, smallDialogBuilder, MNConsumer {
					// Any value other than "block" unblocks, and that call takes the raw creator
					// rather than the wrapped Person.
					if (it == "block") User.current().blacklistMember(sender, target.id, "Comment", BlacklistTypes.all)
					else User.current().unblockMember(target.creator, null)
				})
				// The report entry is added to the same builder as the block entry, and the dialog
				// is shown once with both.
				DialogUtil.addReportAction(smallDialogBuilder, sender, target.id, "Comment")
				smallDialogBuilder.show()
			}

			9 -> {
				val navigator = FragmentNavigator.getSubscriptionHandler()
				target as Event
				// The subscription handler is fetched before the cast and handed to addToCalendar.
				target.addToCalendar(navigator)
			}

			10 -> {
				target as User
				// The user's greetingPopupUrl is handled with both boolean flags false and
				// IndexedAction(28) attached.
				UrlUtil.handleUrl(target.greetingPopupUrl, false, false, IndexedAction(28))
			}

			11 -> {
				target as ComposerComponentModel
				target.markDirty()
			}

			12 -> {
				target as NavigationBuilder
				// A null completionAction is skipped; the loading dialog is closed only when
				// showLoadingDialog is set, after the completion action has run.
				target.completionAction?.run()
				if (target.showLoadingDialog) {
					LoadingDialog.close()
				}
			}

			13 -> {
				target as FileAttachmentComponent
				// If the model has its own click handler, the click is only signalled; otherwise
				// the attachment is converted to asset data and downloaded in the background.
				if ((target.model as FileAttachmentModel).hasClickHandler()) {
					(target.model as FileAttachmentModel).signalClick()
				} else {
					AssetHandler.downloadFileInBackground(FileAttachment.asAssetData((target.model as FileAttachmentModel).fileAttachment))
				}
			}

			14 -> {
				target as ActionCallback
				PaymentController.onBundleBuyOrCancel(target)
			}

			15 -> {
				target as CollectionLinkAttachmentComponent
				if ((target.model as CollectionLinkAttachmentModel).hasClickHandler()) {
					(target.model as CollectionLinkAttachmentModel).signalClick()
				} else {
					(target.model as CollectionLinkAttachmentModel).collectionAttachment.sendReadEventForEmbeddedLink()
					// The read event for the embedded link is sent before navigating to the
					// collection by its collectionId.
					sendNavigationCommand(NavigateToFlexSpaceCollection((target.model as CollectionLinkAttachmentModel).collectionAttachment.collectionId))
				}
			}

			16 -> {
				// Outside external onboarding this kind does nothing, and target is not even cast,
				// so a wrong type goes unnoticed.
				if (ExternalOnboarding.isActive()) {
					Timber.d("Plan Name Clicked")
					target as PriceBreakdownDriver
					FragmentNavigator.showFragment(ExternalPlanAboutFragment.createLite(target.paymentPlan.bundleData))
				}
			}

			17 -> {
				target as EventLinkAttachmentDefaultComponent
				// Kinds 17 and 18 are identical apart from the component type; both send the read
				// event before opening the attachment's URL.
				if ((target.model as EventLinkAttachmentModel).hasClickHandler()) {
					(target.model as EventLinkAttachmentModel).signalClick()
				} else {
					(target.model as EventLinkAttachmentModel).eventLinkAttachment.sendReadEventForEmbeddedLink()
					UrlUtil.handleUrl((target.model as EventLinkAttachmentModel).eventLinkAttachment.getUrl())
				}
			}

			18 -> {
				target as EventLinkAttachmentSmallComponent
				if ((target.model as EventLinkAttachmentModel).hasClickHandler()) {
					(target.model as EventLinkAttachmentModel).signalClick()
				} else {
					(target.model as EventLinkAttachmentModel).eventLinkAttachment.sendReadEventForEmbeddedLink()
					UrlUtil.handleUrl((target.model as EventLinkAttachmentModel).eventLinkAttachment.getUrl())
				}
			}

			19 -> {
				target as ExternalPlanAboutFragment
				// Opens a members list for the plan's space, filtered by the "hosts_moderators"
				// query, with a title resolved through the fragment.
				FragmentNavigator.showFragment(
					GeneralMembersListFragment.forBundleMembersFiltered(
						target.resolveString(R.string.external_onboarding_plans_hosts_section_title),
						target.space.id,
						MemberQueryOptions.create("hosts_moderators")
					)
				)
			}

			20 -> {
				target as InternalPlanAboutFragment
				target.addBottomSpacer()
			}

			21 -> {
				target as ButtonRunnable
				// The conditions are checked in order, so a user who both needs payment
				// authorization and is past due on an Apple subscription only gets
				// launchPurchases; only the Apple path runs target itself, after opening the
				// manage link in the browser.
				if (User.current().needsPaymentAuthorization()) {
					PaymentController.launchPurchases(target)
				} else if (User.current().isPastDueSubscriptionApple()) {
					AppUtil.launchBrowser(AppConfig.getSubscriptionAppleManageLink())
					target.run()
				} else {
					PaymentController.launchBillingInfo(target)
				}
			}

			22 -> {
				target as CollapsibleContainerComponent
				target.reRenderHeader()
				// The header is re-rendered first, and a pending expand/collapse animation is
				// signalled before the state is applied.
				if ((target.model as CollapsibleContainerModel).pendingExpandCollapseAnimation) {
					(target.model as CollapsibleContainerModel).signalExpansionEvent()
				}
				// The delayed transition must start before the padding and visibility changes
				// below, so that those changes fade instead of jumping.
				TransitionManager.beginDelayedTransition(target.b.expandedContainer, Fade())
				// Expanded uses global_gutter_spacing for top and bottom padding and shows
				// expandedContainer; collapsed uses at_timestamp_right_padding and hides it.
				val padding = if ((target.model as CollapsibleContainerModel).isExpanded()) R.dimen.global_gutter_spacing else R.dimen.at_timestamp_right_padding
				target.rootView.alterPaddingRes(top = padding, bottom = padding)
				val expandedContainer = target.b.expandedContainer
				expandedContainer.visible((target.model as CollapsibleContainerModel).isExpanded())
			}

			23 -> {
				target as ImageBoxComponent
				// Hides the component's root view through its binding.
				target.binding().root.gone()
			}

			24 -> {
				target as ImageComponent
				val listener = target.clickListener
				// With no click listener set, this kind does nothing; otherwise the listener
				// receives the component itself.
				if (listener != null) {
					listener.accept(target)
				}
			}

			25 -> {
				target as LegacyEditComponent
				// Focus and the click listener are skipped entirely while model events are
				// suspended or the model is disabled; invokeClickListener is passed false.
				if (!target.model.areEventsSuspended() && target.model.isEnabled()) {
					target.requestFocus()
					target.invokeClickListener(false)
				}
			}

			26 -> {
				target as TruncatableHtmlComposite
				// A ViewBindingProvider built from the composite and 19 is run through
				// AppUtil.runOnUiThread.
				val bindingProvider = ViewBindingProvider(target, 19)
				AppUtil.runOnUiThread(bindingProvider)
			}

			27 -> {
				target as ProgressRequestBody.CountingSink
				// Turns off the counting sink's enabled flag.
				target.enabled = false
			}

			28 -> {
				target as SmallCompletePromptView
				// Delegates to the static showCompleted with the view as its argument.
				SmallCompletePromptView.showCompleted(target)
			}

			else -> {
				// Every unlisted kind, negatives included, removes this card from its prompt set,
				// and the nullable cast to IndividualProfilePromptCard also needs the card to be
				// of that type.
				target as SmallIndividualPromptCard
				target.promptSet.dynamicRemovePrompt(target as IndividualProfilePromptCard?)
			}
		}
	}
}
