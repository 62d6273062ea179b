/*
 * Packs many small UI callbacks into one serializable action. runThrows switches on the integer
 * kind, casts target to the type that branch expects and calls into it. A caller picks a branch by
 * building DispatchAction(target, kind) and handing it to whatever runs MNActions, such as
 * AppUtil.runAfterDelay in the microphone branch, which schedules a fresh copy of itself. Kind and
 * target type are paired only by convention: a target of the wrong type makes the cast throw
 * ClassCastException. Any kind not listed from 0 to 28 reaches the final branch, which expects a
 * LiveAttendeeAvatar.
 */
package app.runnables

import app.actions.BusyCallback
import app.badges.ViewClickListener
import app.dialogs.CaseDispatcher
import tabs.TabItem
import app.tabs.TabPagerAdapter
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ViewImageDialogBinding
import com.syrino.android.extensions.gone
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import com.syrino.android.features.chat.fragments.ConversationCallback
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.screens.RsvpMembersFragment
import com.syrino.android.features.events.screens.RsvpMembersList
import com.syrino.android.features.feed.cards.prompt.advertisement.AdvertisementPromptComponent
import com.syrino.android.features.feed.data.FeedQueryEntryData
import com.syrino.android.features.feed.screens.CommentAdapter
import com.syrino.android.features.feed.screens.FeedFilterToggleHandler
import com.syrino.android.features.feed.screens.FeedQueryFragment
import com.syrino.android.features.feed.screens.PostRunnable
import com.syrino.android.features.invite.screens.LevelDetailFragment
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.models.MicrophoneMeter
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalAccountManagementFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalAlertPendingApprovalOnlyFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalScreeningQuestionsFragmentModel as ExternalPrivateScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragment
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.internal.screens.InternalPlanSelectionFragment
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationFragment
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.features.welcomechecklist.components.WelcomeDetailComponent
import com.syrino.android.features.welcomechecklist.components.WelcomeDetailModel
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemModel
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.VelneTorModel
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.ViewImageRunnable
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand

import java.io.Serializable

import timber.log.Timber

// Serializable action whose behaviour is selected by [kind] and applied to [target].
class DispatchAction(val target: Any, val kind: Int) : MNAction, Serializable {
    /**
     * Each branch runs synchronously on the calling thread and keeps nothing between runs beyond
     * target and kind, so the same pair can be run repeatedly or rebuilt freely.
     */
    override fun runThrows() {
        when (kind) {
            0 -> (target as ExternalWalletConfirmationFragment).viewModel
                .beginStrategy(ExternalOnboardingStrategy.PLAN_MODIFICATION)
            // A set skipDeactivation flag absorbs exactly one run: clearing it here means the next
            // run of this branch does call deactivateSearch.
            1 -> {
                val component = target as SearchBarComponent
                if (component.skipDeactivation) {
                    component.skipDeactivation = false
                } else {
                    component.deactivateSearch()
                }
            }
            // The space id is read through Number, so Int and Long values give the same decimal
            // string; a value of 42 becomes "42" either way.
            2 -> LegacyAnalytics.sendSharedEvent(
                "shared from level details",
                "create",
                "space",
                ((target as LevelDetailFragment).spaceId.value as Number).toLong().toString(),
                "referral link",
                Network.current().id
            )
            // The text model gets a string resource id and is then marked dirty so the change is
            // rendered; only after that does the header take the accessory component as its
            // right-hand component.
            3 -> {
                val composite = target as LiveBroadcastMediaSetupComposite
                val model = composite.textComponent.model
                model.setText(2131952091)
                model.markDirty()
                val value = composite.accessoryComponent.value
                composite.headerComponent.setRightComponent(value)
            }
            4 -> {
                val model = target as ExternalAccountManagementFragmentModel
                // The action button leaves its busy state before goBack runs, so it is not still
                // marked busy when the strategy steps back.
                model.actionButtonModel.markBusy(false)
                model.strategy.goBack()
            }
            5 -> {
                val fragment = target as RsvpMembersFragment
                val list = fragment.currentChildFragment as? RsvpMembersList
                // If the current child is not an RsvpMembersList, or is null, the menu falls back
                // to the YES response list.
                val rsvpType = list?.rsvpType ?: RsvpResponse.YES
                DialogUtil.showRsvpMembersListMoreMenu(fragment.menuAnchor, rsvpType, CaseDispatcher(fragment, 10))
            }
            6 -> ExternalAlertPendingApprovalOnlyFragmentModel.refresh(target as ExternalAlertPendingApprovalOnlyFragmentModel)
            7 -> {
                val model = target as ExternalPrivateScreeningQuestionsFragmentModel
                model.refresh()
                model.updateSubmitEnabled()
            }
            // forceClose is set before the back press is handled, so the flag is already in place
            // when FragmentNavigator processes it during this call.
            8 -> {
                (target as WebFragment).forceClose = true
                FragmentNavigator.handleBackPressed()
            }
            // Hides the detail model and records on the current user that the welcome checklist
            // detail should not be shown.
            9 -> {
                ((target as WelcomeDetailComponent).model as WelcomeDetailModel).toggleGone(true)
                User.current().setShouldShowWelcomeChecklistDetail(false)
            }
            // Polls about every 200 ms while isMicrophoneLive holds; once it returns false no new
            // action is scheduled and the chain ends.
            10 -> {
                val meter = target as MicrophoneMeter
                if (meter.isMicrophoneLive()) {
                    val recorder = meter.recorder
                    // A null recorder skips only this sample; the next poll is still scheduled
                    // below.
                    if (recorder != null) {
                        val amplitude = recorder.maxAmplitude.toDouble()
                        // Zero is skipped because log10(0) is negative infinity; a maxAmplitude of
                        // 1000 gives 20 * 3 = 60.
                        if (amplitude > 0.0) {
                            // Amplitude converted to decibels
                            meter.levelConsumer.accept(Math.log10(amplitude) * 20)
                        }
                    }
                    // Poll again while the microphone stays live
                    AppUtil.runAfterDelay(200L, DispatchAction(meter, 10))
                }
            }
            // Asks the checklist item to update its progress, passing the component it belongs to.
            11 -> {
                val component = target as ChecklistItemComponent
                (component.model as ChecklistItemModel).item.updateProgress(component, true)
            }
            // toggleGone(false) is the reverse of the toggleGone(true) call in kind 9.
            12 -> ((target as ConversationMemberFragment).velneTor.model as VelneTorModel).toggleGone(false)
            13 -> MNCallback.safeInvoke(target as BusyCallback)
            14 -> MNCallback.safeInvoke(target as ConversationCallback)
            // Builds the filter and sort option panels for the feed query. Both paths close the
            // LoadingDialog, so the dialog does not stay open when the space lacks filters or
            // sorts.
            15 -> {
                val fragment = target as FeedQueryFragment
                // Panels are built only when the feed feature has both filters and sorts; if
                // either is missing, the error branch runs instead.
                if (fragment.space.feedFeature.hasFeedFilters() && fragment.space.feedFeature.hasFeedSorts()) {
                    // The query is synchronized with the space first, so the hasFilter and isSort
                    // checks below read its current selections.
                    fragment.feedQuery.synchronize(fragment.space)
                    // Network spaces get an extra heading and a 20dp divider above the filter
                    // heading.
                    if (fragment.space is Network) {
                        fragment.filterContainer.addChild(
                            LegacyTextComponent.create(2131952294, LegacyTextStyle.TEXT_STYLE_3_GREY_4_REGULAR, null, 1)
                        )
                        fragment.filterContainer.addChild(DividerComponent.spaceDivider20dp())
                    }
                    val filterComponents = ArrayList<CheckBoxComponent>()
                    fragment.filterContainer.addChild(LegacyTextComponent.create(2131952292, LegacyTextStyle.SUBTEXT_GREY_1))
                    fragment.filterContainer.addChild(DividerComponent.spaceDivider10dp())
                    // Each filter becomes a checkbox, pre-checked when the query already holds
                    // that filter's id, with its data object stored as the data tag.
                    for (data in fragment.space.feedFeature.feedFilters) {
                        val component = CheckBoxComponent(CheckBoxModel())
                        component.model.setText(data.name).toggleChecked(fragment.feedQuery.hasFilter(data.id))
                            .setDataTag(data).setStyle(0)
                        // Network spaces use the NETWORK color style; other spaces theme the
                        // checkbox from the space and use the SPACE style.
                        if (fragment.space is Network) {
                            component.model.setColorStyle(CheckBoxModel.ColorStyle.NETWORK)
                        } else {
                            component.model.setThemeContext(fragment.space)
                                .setColorStyle(CheckBoxModel.ColorStyle.SPACE)
                        }
                        filterComponents.add(component)
                        fragment.filterContainer.addChild(component)
                    }
                    // The two groups differ in the selection mode and handler number passed: 1 and
                    // 1 for filters here, 0 and 2 for sorts below.
                    fragment.filterGroup = CheckboxGroup(filterComponents).setSelectionMode(1)
                        .setToggleHandler(FeedFilterToggleHandler(fragment, 1))
                    fragment.sortContainer.addChild(LegacyTextComponent.create(2131953663, LegacyTextStyle.SUBTEXT_GREY_1))
                    fragment.sortContainer.addChild(DividerComponent.spaceDivider10dp())
                    val sortComponents = ArrayList<CheckBoxComponent>()
                    val feedSorts: List<FeedQueryEntryData> = fragment.space.feedFeature.feedSorts
                    val size = feedSorts.size
                    // selectedIndex starts at 0, so the first sort is selected when none matches,
                    // and the last match wins if several do; sorts [A, B, C] with the query on B
                    // give index 1.
                    var selectedIndex = 0
                    for (index in 0 until size) {
                        val data = feedSorts[index]
                        val component = CheckBoxComponent(CheckBoxModel())
                        component.model.setText(data.name).setDataTag(data).setStyle(1)
                        if (fragment.space is Network) {
                            component.model.setColorStyle(CheckBoxModel.ColorStyle.NETWORK)
                        } else {
                            component.model.setThemeContext(fragment.space)
                                .setColorStyle(CheckBoxModel.ColorStyle.SPACE)
                        }
                        fragment.sortContainer.addChild(component)
                        sortComponents.add(component)
                        if (fragment.feedQuery.isSort(data.id)) {
                            selectedIndex = index
                        }
                    }
                    // toggleIndex applies the initial selection before FeedFilterToggleHandler is
                    // attached to the group.
                    fragment.sortGroup = CheckboxGroup(sortComponents).setSelectionMode(0).toggleIndex(selectedIndex)
                        .setToggleHandler(FeedFilterToggleHandler(fragment, 2))
                    // renderOptions runs only after both filterGroup and sortGroup are assigned on
                    // the fragment.
                    fragment.renderOptions()
                    LoadingDialog.close()
                } else {
                    // Reached when filters, sorts or both are absent; the dialog is closed before
                    // the error is shown.
                    Timber.d("Filter and/or sort came back empty from the server")
                    LoadingDialog.close()
                    DialogUtil.showError(2131952194)
                }
            }
            // Logs, then runs the wrapped DispatchAction, so one action can be chained behind
            // another.
            16 -> {
                Timber.d("Space Refreshed")
                (target as DispatchAction).run()
            }
            17 -> {
                val model = target as ComposerBarModel
                model.markIdle()
            }
            // The whole adapter is refreshed with notifyDataSetChanged, not just the removed row.
            18 -> {
                Timber.d("Comment Deleted")
                val adapter = target as CommentAdapter
                adapter.notifyDataSetChanged()
            }
            19 -> (target as PostRunnable).run()
            // Runs the wrapped ViewImageRunnable directly on the current thread.
            20 -> {
                val runnable = target as ViewImageRunnable
                runnable.run()
            }
            21 -> {
                val spinner = (target as ViewImageDialogBinding).spinner
                spinner.gone()
            }
            22 -> {
                (target as AdvertisementPromptComponent).model.feedHost.toggleHostScrollIntercept(true)
            }
            23 -> {
                val model = target as BaseInternalOnboardingFragmentModel
                model.beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS)
            }
            24 -> {
                // A new TabPagerAdapter is built on every run and shared by the fragment field and
                // the pager.
                val fragment = target as LegacyBaseTabbedParentFragment
                fragment.tabAdapter = TabPagerAdapter(fragment)
                val noSwipeTabPager = fragment.binding.noSwipeTabPager
                noSwipeTabPager.adapter = fragment.tabAdapter
                noSwipeTabPager.offscreenPageLimit = 0
                val basicFilterBadge = fragment.binding.basicFilterBadge
                basicFilterBadge.setBadgeModel(
                    BadgeModel.createBasicUnifiedFilter(MNString.fromString((fragment.tabs.first() as TabItem).title))
                )
                basicFilterBadge.setOnClickListener(ViewClickListener(fragment, basicFilterBadge, 9))
                // isPopulated becomes true only after onPopulateParent returns, so it stays false
                // if that call throws.
                fragment.onPopulateParent()
                fragment.isPopulated = true
            }
            25 -> ((target as InternalNonpaidPlanBuyFragment).spinnerComponent.model as FancySpinnerModel).transition()
            26 -> {
                val model = target as InternalNonpaidPlanBuyFragmentModel
                model.beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS)
            }
            27 -> {
                val fragment = target as InternalPlanSelectionFragment
                fragment.toggleBodyTouchIntercept(true)
            }
            // Toggles the title bar's secondary right item and hides the search bar model.
            28 -> {
                val fragment = target as InviteSpeakerFragment
                fragment.titleBar.model.toggleSecondaryRightVisible()
                (fragment.searchBar.model as SearchBarModel).gone()
            }
            else -> sendNavigationCommand(NavigateToProfile((target as LiveAttendeeAvatar).person.id))
        }
    }
}
