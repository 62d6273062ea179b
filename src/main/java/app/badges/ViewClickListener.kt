/*
 * One click listener shared by many views: kind picks one of 21 branches, and target and extra are
 * cast to whatever that branch needs. Most branches either build a SmallDialogBuilder menu of
 * MenuItemSelectAction entries, or forward the click to a component callback after checking that
 * its model is enabled or not busy. Others start network or coroutine work that first shows a
 * spinner on a button. A wrong pairing of kind with target or extra fails with ClassCastException
 * at click time, not at construction. The clicked view v is read only by kinds 6 and 10.
 */
package app.badges

import android.view.View
import android.widget.ScrollView
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.contracts.MenuOptionData
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.MemberMention
import com.syrino.android.databinding.ComponentAvatarDetailBinding
import com.syrino.android.extensions.isInstanceOf
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestionsImpl
import com.syrino.android.features.carousel.adapters.AdvertisementCardAdapter
import com.syrino.android.features.content.composer.adapters.MentionMemberAdapter
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarOptionMenuComponent
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarOptionMenuModel
import com.syrino.android.features.detail.components.LegacyCheerBarComponent
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerComponent
import com.syrino.android.features.feed.components.TagComponent
import com.syrino.android.features.feed.components.polls.PollMultipleChoiceComponent
import com.syrino.android.features.members.screens.MemberListItem
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.peopleexplorer.components.AvatarDetailComponent
import com.syrino.android.features.peopleexplorer.components.AvatarDetailModel
import com.syrino.android.features.peopleexplorer.components.PeopleExplorerComponent
import com.syrino.android.features.peopleexplorer.components.PeopleExplorerComponentModel
import com.syrino.android.features.peopleexplorer.components.PeopleGraphComponent
import com.syrino.android.features.profile.screens.AboutMeIntroCoroutine
import com.syrino.android.features.profile.screens.AddIntroFragment
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemComponent
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.BadgeListComponent
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterItem
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterModel
import com.syrino.android.ui.dialogs.ShareOptionAction
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment
import com.syrino.android.ui.overlays.tips.TipWithButton
import com.syrino.android.ui.views.AsyncCircularImageView
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomEditText
import dev.pinkroom.walletconnectkit.WalletConnectButton
import dev.pinkroom.walletconnectkit.WalletConnectKit
import tabs.TabItem
import kotlinx.coroutines.launch
import invite.InviteCallback
import checklist.ChecklistItemAction
import dispatch.DispatchAction
import timber.log.Timber

class ViewClickListener : View.OnClickListener {

    private val target: Any
    private val extra: Any
    /**
     * Fixed at construction, kind alone decides how target and extra are cast and which branch
     * runs.
     */
    private val kind: Int

    constructor(target: Any, extra: Any, kind: Int) {
        this.target = target
        this.extra = extra
        this.kind = kind
    }

    override fun onClick(v: View?) {
        when (this.kind) {
            0 -> {
                val dlg = SmallDialogBuilder()
                val fragment = this.target as SpaceMembersFragment
                // Adds one action per menu item, in list order. The index i passed to
                // MenuItemSelectAction with kind 0 marks which item was picked, and extra must be
                // a BadgeView. An empty menuItems list still shows a dialog, with no actions in
                // it.
                val tag = fragment.menuItems.size
                for (i in 0 until tag) {
                    val title = (fragment.menuItems.get(i) as MemberListItem).title
                    dlg.addAction(ActionWithTitle(title, MenuItemSelectAction(fragment, i, this.extra as BadgeView, 0)))
                }
                dlg.show()
            }
            1 -> {
                val component = this.target as PollMultipleChoiceComponent
                // Clicks are ignored while the poll model is busy, and nothing happens when
                // onChoiceClick is null.
                if (!component.getModel().isBusy()) {
                    component.onChoiceClick?.accept(component, this.extra as ChoiceData)
                }
            }
            2 -> {
                LegacyCheerBarComponent.openUserProfile((this.extra as CheerData).user)
            }
            3 -> {
                // Any stored session is removed first, so each click starts a fresh session
                // through createSession, with extra as the button.
                if ((this.target as WalletConnectKit).isSessionStored()) {
                    (this.target as WalletConnectKit).removeSession()
                }
                (this.target as WalletConnectKit).createSession(this.extra as WalletConnectButton)
            }
            4 -> {
                // markPromptAsHandling runs only when the card holds more than one prompt. The ad
                // click event and the link are handled in either case.
                if ((this.target as AdvertisementCardAdapter).promptCard.hasMultiplePrompts()) {
                    (this.target as AdvertisementCardAdapter).promptCard.getPromptSet().markPromptAsHandling()
                }

                var promptData = this.extra as PromptData

                LegacyAnalytics.sendAdClickEvent(promptData.advertisementId, DispatchAction(25))

                DeepLinkManager.handleLink(promptData.link, true, true, true)
            }
            5 -> {
                val component = this.extra as ChecklistItemComponent
                // The checklist action is run through the debouncer's lockableAction wrapper, not
                // called directly.
                val action = ChecklistItemAction(component, 1)
                (this.target as MNDebouncer).lockableAction(action).run()
            }
            // The wrapped listener gets the same view v and runs before the snackbar is dismissed.
            6 -> {
                (this.extra as View.OnClickListener).onClick(v)
                (this.target as Snackbar).dispatchDismiss(1)
            }
            7 -> {
                val frag = (this.target as AddIntroFragment)
                val binding = frag.binding
                val btn = binding.aiGeneratorButton
                // The spinner is shown before the coroutine is launched on the fragment's
                // lifecycleScope. The coroutine receives the same button along with the fragment
                // and the question use case.
                btn.showSpinner(true)
                frag.lifecycleScope.launch(block = AboutMeIntroCoroutine(frag, (this.extra as GetAboutMeQuestionsImpl), btn))
            }
            8 -> {
                Timber.d("More Options Clicked")
                var dialog = SmallDialogBuilder()
                // The dialog holds a single share action built from extra, which must be a String.
                dialog.addAction(ActionWithTitle(2131953553, ShareOptionAction(this.extra as String, 0)))
                dialog.show()
            }
            9 -> {
                val fragment = this.target as LegacyBaseTabbedParentFragment

                val dialog = SmallDialogBuilder()
                val tag = fragment.tabItems.size
                for (i in 0 until tag) {
                    // A null tab item gives an empty title instead of failing, so the dialog still
                    // has one row per tab. Each row carries its index i, with kind 1, to
                    // MenuItemSelectAction.
                    var title = (fragment.tabItems.get(i) as TabItem?)?.title ?: ""
                    var action = MenuItemSelectAction(fragment, i, this.extra as BadgeView, 1)
                    dialog.addAction(ActionWithTitle(title, action))
                }
                dialog.show()
            }

            10 -> {
                // In this branch v itself must be an AsyncCircularImageView, because it is passed
                // with the member to onMemberClick.
                var AvatarImageView = v as AsyncCircularImageView
                var member = this.extra as MemberData
                var frag = (this.target as FaceExplorerComponent)
                frag.onMemberClick(member, AvatarImageView)
            }

            11 -> {
                var component = this.target as TipWithButton
                // The tip is dismissed before the optional action in extra is run.
                component.dismiss()
                MNCallback.safeInvoke(this.extra as MNAction?)
            }
            12 -> {
                //mention member
                var mention = this.extra as MemberMention
                Timber.d("Selected At-Mention: %s", mention.getFullName())
                // The chosen mention is passed to the adapter's onMentionSelected callback through
                // safeInvoke.
                MNCallback.safeInvoke((this.target as MentionMemberAdapter).onMentionSelected, mention)
            }
            13 -> {
                val validAtToken = (this.target as CustomEditText).queryTokenIfValid
                var component = this.extra as ComposerComponent

                // Suggestions refresh when there is no valid token, or when the token differs from
                // the draft's current suggestionsQuery. If the token equals the stored query, no
                // refresh happens.
                if(validAtToken != null) {
                    if(!validAtToken.equals((component.getModel() as ComposerComponentModel).draftPost.suggestionsQuery)) {
                        component.updateSuggestions()
                    }
                } else component.updateSuggestions()
            }
            14 -> {
                var component = this.target as ComposerToolbarOptionMenuComponent


                val onEventOptionClick =
                    (component.getModel() as ComposerToolbarOptionMenuModel).getOnEventOptionClick()
                // The event option callback is optional, and the menu reset below runs whether or
                // not it is set.
                if (onEventOptionClick != null) {
                    val value = (this.extra as MenuOptionData).eventName
                    onEventOptionClick.accept(value)
                }

                if (component.getModel().getResetMenuOnEventClick()) {
                    // The root menu child is scrolled to the top if it is a ScrollView. Its
                    // animations are then cleared, so that setting displayedChild jumps back to
                    // the root menu without a transition. Nothing is reset when no child exists at
                    // rootMenuIndex.
                    val childAt = component.binding.menuViewAnimator.getChildAt(component.rootMenuIndex)
                    if (childAt != null) {
                        if(childAt.isInstanceOf(ScrollView::class)) {
                            childAt.scrollTo(0, 0)
                        }
                        component.binding.menuViewAnimator.inAnimation = null
                        component.binding.menuViewAnimator.outAnimation = null
                        component.binding.menuViewAnimator.displayedChild = component.rootMenuIndex
                    }
                }

                return
            }
            15 -> {
                var component = this.target as BadgeListComponent

                // Disabled badge lists ignore clicks, and a missing handler is skipped.
                if (component.badgeListModel.isEnabled) {
                    val onBadgeClickHandler = component.badgeListModel.onBadgeClickHandler
                    if (onBadgeClickHandler != null) {
                        onBadgeClickHandler.accept(this.extra as BadgeModel)
                    }
                }

                return
            }
            16 -> {
                var binding = this.target as ComponentAvatarDetailBinding
                // The spinner starts before the referral link is requested for the model's owning
                // space. The two InviteCallback instances, kinds 2 and 0, go to getReferralLink
                // for its outcomes. The optional analytics event is logged once that call returns.
                binding.inviteButton.showSpinner()

                var component = this.extra as AvatarDetailComponent
                NetworkPresenter.getReferralLink(component, (component.getModel() as AvatarDetailModel).getOwningSpace().id, InviteCallback(binding, 2), InviteCallback(binding, 0))
                val inviteButtonShareAnalyticsEventModel =
                    (component.getModel() as AvatarDetailModel).inviteButtonShareAnalyticsEventModel
                if (inviteButtonShareAnalyticsEventModel != null) {
                    inviteButtonShareAnalyticsEventModel.logEvent()
                }

                return
            }
            17 -> {
                var component = this.extra as PeopleExplorerComponent

                // A new MemberData flagged as a placeholder becomes the selected avatar. The click
                // event is logged before the model is changed and marked dirty.
                var placeholderdata = MemberData()

                placeholderdata.isPlaceholder = true

                val event = ClickEvent.MEMBERS_EXPLORE_PLACEHOLDER
                val type = ObjectType.BUTTON

                component.createClickEvent(event, type, event.getClickEventName()).logEvent()

                (this.target as PeopleExplorerComponentModel).selectedAvatar = placeholderdata

                (this.target as PeopleExplorerComponentModel).markDirty()
            }
            18 -> {
                val viewData = this.target as MemberData
                // Clicking the current user's own node does nothing. Otherwise the person is
                // selected and the model is marked dirty. The event is then logged with the
                // selected person's id, read back from the model as a string.
                if (!viewData.isCurrentUser()) {
                        val component = this.extra as PeopleGraphComponent

                        component.model.selectedPerson = viewData
                        component.model.markDirty()


                        val event = ClickEvent.PROFILE_PEOPLE_GRAPH_USER
                        val personId = component.model.getSelectedPerson().id.toString()

                    component.createClickEvent(event, personId).logEvent()
                }

                return
            }
            19 -> {
                var clickedBadge = this.target as BadgeGutterItem

                // The badge click is signalled only while the gutter model is enabled.
                if ((clickedBadge.model as BadgeGutterModel).isEnabled) {
                    (clickedBadge.model as BadgeGutterModel).signalBadgeClick(this.extra as BadgeModel)
                }

                return
            }
            else -> {
                // Fallback for every kind above 19, and for negative kinds. Target must be a
                // TagComponent, and the possibly null action in extra runs only when the tag model
                // is enabled.
                if ((this.target as TagComponent).model.isEnabled) {
                    MNCallback.safeInvoke(this.extra as MNAction?)
                }

                return
            }
        }
    }
}
