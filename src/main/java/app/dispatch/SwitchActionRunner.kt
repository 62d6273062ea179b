/*
 * Dispatches one of 29 numbered actions, or a fallback, chosen by an integer selector. Each branch
 * casts target and argument to the types it needs, then updates UI models, launches coroutines,
 * calls network, sign-out or navigation helpers, or runs a passed completion. The runner keeps no
 * state beyond its three constructor values. Selector values outside 0 through 28 reach the
 * conversation-removal branch. Selector 0 links to EventPassConsumer by passing one built with
 * selector 2 into fetchEventPass.
 */
package app.dispatch

import android.content.Intent
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.analytics.Action
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.json.body.EventLogBody
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.extensions.getEstimatedVideoProgressInPercent
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.events.screens.RsvpMembersList
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.components.polls.PollComposite
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.midetec.data.pusher.UserJoinedSpaceEventData
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import com.syrino.android.features.midetec.presenters.network.pusher.events.FlexSpacePusherEventListener
import com.syrino.android.features.indicators.data.NewCourseworkEventData
import com.syrino.android.features.indicators.presenters.network.pusher.events.CoursesPusherEventListener
import com.syrino.android.features.invite.adapters.models.Contacts
import com.syrino.android.features.invite.screens.InviteContactsFragment
import com.syrino.android.features.media.progress.ProgressBarModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryAdapter
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkNameFragment.Model as ExternalNetworkNameFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkSearchFragment.Model as ExternalNetworkSearchFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalPaidScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalScreeningQuestionsFragmentModel as ExternalPrivateScreeningQuestionsFragmentModel
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.quiz.viewmodel.QuizViewModel
import com.syrino.android.features.search.SearchResults
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.features.settings.fragments.SettingsDeleteAccountFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationModel
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackItem
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.views.recycler.SmoothScrollLinearLayoutManager
import app.callbacks.QuizLaunchCoroutine
import app.refresh.FragmentRefreshCallback
import app.component.button.ButtonCallback
import app.actions.DebouncerAction
import indicators.pusher.handlers.NewCourseworkHandler
import midetec.pusher.handlers.UserJoinedSpaceHandler
import java.io.Serializable
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Runs one of several actions, chosen by [selector], on [target] with [argument].
 */
class SwitchActionRunner(
    val target: Any?,
    val argument: Any?,
    val selector: Int,
) : MNAction, Serializable {

    /**
     * Takes the same three values in a different order, with argument typed as MNAction, and
     * forwards them to the primary constructor.
     */
    constructor(selector: Int, argument: MNAction, target: Any?) : this(target, argument, selector)

    /**
     * Each branch casts target and argument with `as`, so a selector paired with values of the
     * wrong types throws ClassCastException before that branch does its work.
     */
    @Suppress("UNCHECKED_CAST")
    override fun runThrows() {
        when (selector) {
            // Logs the click first and then fetches the pass. The same completion goes both to the
            // EventPassConsumer (selector 2), which receives the fetched data, and to
            // IndexedActionCallback index 0.
            0 -> {
                val composite = target as EventInfoComposite
                Analytics.logEvent(
                    EventLogBody(
                        "clicked event link fetch event pass",
                        Action.CLICK.action,
                        ObjectType.POST.value,
                        composite.event.id.toString(),
                        groupId = composite.event.spaceTag.id
                    )
                )
                val completion = argument as MNAction
                composite.event.fetchEventPass(composite,
                    EventPassConsumer(composite, completion, 2),
                    IndexedActionCallback(0, completion))
            }

            1 -> {
                val fragment = target as QuizFragment
                // The next button is marked busy before the coroutine starts, so it shows as busy
                // while the launched work runs.
                fragment.nextButton.model.markBusy()
                val viewModel = argument as QuizViewModel
                // The coroutine body is held by the prebuilt suspend lambda
                fragment.lifecycleScope.launch(
                    block = QuizLaunchCoroutine(fragment, viewModel, null) as suspend CoroutineScope.() -> Unit
                )
            }

            2 -> {
                val items = target as SnapshotStateList<AvatarStackItem>
                items.clear()
                // Clearing and then adding all items replaces the whole list. Each item is copied
                // with isVisible set to true, and the model's own items are left as they were.
                items.addAll((argument as AvatarStackModel).avatarItems.map { it.copy(isVisible = true) })
            }

            3 -> {
                val fragment = target as TableOfContentsFragment
                // isContentReady is set before the content component is added and refreshed. The
                // placeholder may be null, in which case there is nothing to remove.
                fragment.isContentReady = true
                fragment.addBodyComponent(fragment.buildContentComponent())
                val placeholder = argument as PlaceholderComponent?
                if (placeholder != null) {
                    fragment.removeBodyComponent(placeholder)
                }
                fragment.refreshContent(true)
            }

            4 -> {
                (argument as MNAction).run()
                val fragment = target as TableOfContentsFragment
                if (fragment.space.isMember) {
                    NetworkPresenter.updateSpaceTableOfContentsSeen(
                        fragment,
                        fragment.space.id,
                        FragmentRefreshCallback(fragment, 1),
                        IndexedFailureCallback(5)
                    )
                }
            }

            5 -> {
                val composite = target as PollComposite
                val it = argument as ChoiceBodyData
                composite.onVoteSubmitted(it)
            }

            6 -> {
                val fragment = target as AboutMeSuggestionFragment
                val buttonModel = argument as ButtonModel
                // Clears the more-options flag and returns the button from its busy state.
                fragment.isMoreOptionsClicked = false
                buttonModel.markIdle()
            }

            7 -> {
                // The card is removed from the feed before the completion is handed to
                // MNCallback.safeInvoke.
                Feed.removeCard(target as EventCard)
                MNCallback.safeInvoke(argument as MNAction)
            }

            8 -> {
                // After the toast, membership data is fetched again for the same flexSpace. The
                // button is set idle and then hidden with gone.
                ToastUtil.showDefault(2131952879)
                val fragment = target as FlexSpaceFragment
                fragment.fetchUserMembershipData(fragment.flexSpace)
                val buttonModel = argument as ButtonModel
                buttonModel.markIdle()
                buttonModel.gone()
            }

            9 -> {
                val pusher = target as FlexSpacePusherEventListener
                val event = argument as UserJoinedSpaceEventData
                // The coroutine body is held by the prebuilt suspend lambda
                pusher.scope.launch { UserJoinedSpaceHandler(pusher, event).run() }
            }

            10 -> {
                val searchBarModel = target as SearchBarModel
                val args = argument as SearchFragmentModel
                // For a blank or whitespace-only term the shared results are cleared. Otherwise
                // the term and the model's spaceId are stored and the results recycler is
                // notified. Both paths then rebuild the badges, update which components show, and
                // mark both models dirty.
                if (searchBarModel.searchTerm.isNotBlank()) {
                    Timber.d("Refreshing Search Results to reflect current search arguments: ${searchBarModel.searchTerm}, ${args.spaceId}")
                    SearchResults.setSearchTermAndSpaceId(searchBarModel.searchTerm, args.spaceId)
                    args.searchRecyclerModel.notifyDataSetChanged()
                } else {
                    SearchResults.clear()
                }
                args.filterAndSortBadgeListModel.setBadges(args.createFilterAndSortBadges())
                args.showHideComponents()
                args.filterAndSortBadgeListModel.markDirty()
                args.searchRecyclerModel.markDirty()
            }

            11 -> {
                // Signs out with this SubscriptionHandler, passing a ButtonCallback index 2 that
                // wraps the button model.
                App.signOut(target as SubscriptionHandler, ButtonCallback(argument as ButtonModel, 2))
            }

            12 -> {
                val fragment = target as ExternalNetworkCategoryFragment
                val placeholder = argument as PlaceholderComponent
                // The placeholder is swapped for the categories recycler. The recycler is then
                // given its adapter, swipe setting and layout manager before renderAndPopulate, so
                // rendering uses the finished configuration.
                fragment.replaceBodyComponent(placeholder, fragment.categoriesRecycler)
                with (fragment.categoriesRecycler) {
                    val category = (fragment.viewModel as ExternalNetworkCategoryFragmentModel).categories
                    // The adapter gets the view model's categories, a resolved string resource, a
                    // FragmentCallbackAction index 20 on this fragment, and the recycler view.
                    model.adapter = ExternalNetworkCategoryAdapter(
                        category,
                        MNString.fromStringRes(2131952088).get(fragment.viewContext),
                        FragmentCallbackAction(fragment, 20),
                        recycler
                    )
                    model.setSwipeToRefreshEnabled(false)
                    model.layoutManager = SmoothScrollLinearLayoutManager(viewContext, 1, 1)
                    renderAndPopulate()
                }
            }

            13 -> {
                val footerModel = target as ExternalOnboardingFooterModel
                val model = argument as ExternalNetworkNameFragmentModel
                // The footer's next button is set idle before the name step moves forward.
                footerModel.markNextButtonIdle()
                model.goForward()
            }

            14 -> {
                val signInFragmentModel = target as ExternalSignInFragmentModel
                // The entered email is copied into the shared credentials only if it passes
                // StringUtil.isValidEmailAddress. The keyboard is hidden and the forgot-password
                // strategy starts either way, so an invalid entry simply leaves the stored email
                // as it was.
                if (StringUtil.isValidEmailAddress(signInFragmentModel.emailModel.inputText.get(argument as SubscriptionHandler))) {
                    ExternalOnboarding.userCredentials.email = signInFragmentModel.emailModel.inputText.get(
                        argument
                    )
                }
                AppUtil.hideKeyboard()
                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.FORGOT_PASSWORD)
            }

            15 -> {
                val viewModel = target as ExternalSignUpFragmentModel
                val completion = argument as MNAction
                // Account creation receives the completion, which it uses on its own terms.
                viewModel.createAccount(completion)
            }

            16 -> {
                // Signs out from the delete-account fragment, with ButtonCallback index 9 wrapping
                // the button model.
                App.signOut(target as SettingsDeleteAccountFragment, ButtonCallback(argument as ButtonModel, 9))
            }

            17 -> {
                val acceptButton = target as ButtonModel
                // The steps follow a fixed order: consent is marked as no longer pending, a return
                // intent flags the accepted terms, navigation is allowed, and only then is any
                // showing full-screen dialog dismissed.
                acceptButton.markIdle()
                val popup = argument as StrictPrivacyPopup
                popup.consentPending = false

                FragmentNavigator.setReturnIntent(
                    Intent().apply {
                        putExtra("Key::accepted_tos", true)
                    }
                )

                popup.canNavigate = true

                FullScreenContainerDialog.dismissIfShowing()
            }

            18 -> {
                val component = argument as CommentComponent
                // The estimate comes from the comment's updatedAt and predictedCompletionTime.
                // toInt truncates it, so 42.9 percent is shown as 42.
                val progress = getEstimatedVideoProgressInPercent(
                    (component.model as CommentModel).comment.updatedAt,
                    (component.model as CommentModel).comment.predictedCompletionTime
                ).toInt()
                (target as ProgressBarModel).setCurrentProgress(progress)
            }

            19 -> {
                val debouncer = target as MNDebouncer
                // A blocked debouncer drops the call. Otherwise it is blocked and the function
                // receives a DebouncerAction on the same debouncer. Unlike selector 20, this
                // branch never calls release itself.
                if (!debouncer.blocked) {
                    debouncer.blocked = true
                    (argument as (Any?) -> Any?).invoke(DebouncerAction(debouncer, 0))
                }
            }

            20 -> {
                val debouncer = target as MNDebouncer
                // Blocks the debouncer, runs the function synchronously, then releases it. A
                // repeat call that arrives while it is blocked is ignored.
                if (!debouncer.blocked) {
                    debouncer.blocked = true
                    (argument as () -> Any?).invoke()
                    debouncer.release()
                }
            }

            21 -> {
                val searchBarModel = target as SearchBarModel
                Timber.d("Refreshing Search Results to reflect current search arguments: ${searchBarModel.searchTerm}")
                val model = argument as ExternalNetworkSearchFragmentModel
                // A non-blank term clears the old results before setting the new argument and
                // notifying the recycler. A blank term only clears them. The recycler is marked
                // dirty in both cases.
                if (searchBarModel.searchTerm.isNotBlank()) {
                    model.searchResults.clear()
                    model.searchResults.setSearchArgument(searchBarModel.searchTerm)
                    model.resultsRecyclerModel.notifyDataSetChanged()
                } else {
                    model.searchResults.clear()
                }
                model.resultsRecyclerModel.markDirty()
            }

            22 -> {
                val pusher = target as CoursesPusherEventListener
                val event = argument as NewCourseworkEventData
                // The coroutine body is held by the prebuilt suspend lambda
                pusher.scope.launch(
                    block = NewCourseworkHandler(pusher, event, null) as suspend CoroutineScope.() -> Unit
                )
            }

            23 -> {
                val completion = argument as MNAction
                val model = target as ExternalWalletConfirmationModel
                // The completion runs before the wallet confirmation moves forward.
                completion.run()
                model.goForward()
            }

            24 -> {
                val fragment = target as InviteContactsFragment
                val searchBarModel = argument as SearchBarModel
                // Matching ignores case through Locale.ROOT and checks both name and phone. For
                // example, the term "ANN" matches a contact named "Joanna". An empty term matches
                // every contact, because contains("") is always true.
                val filtered = ArrayList(fragment.contactList.filter { contact ->
                    contact.name.lowercase(Locale.ROOT).contains(searchBarModel.searchTerm.lowercase(Locale.ROOT)) ||
                        contact.phone.lowercase(Locale.ROOT).contains(searchBarModel.searchTerm.lowercase(Locale.ROOT))
                })
                // The count is read before updateSource, because afterwards itemCount would report
                // the filtered size. For example, with 10 rows shown and 3 matches, rows 0 to 9
                // are reported removed and rows 0 to 2 inserted.
                val previousCount = fragment.inviteContactsListAdapter.itemCount
                fragment.inviteContactsListAdapter.updateSource(Contacts.create(filtered))
                // The removal counts every item the adapter showed before, then the filtered items
                // are inserted. The full list itself is left unchanged.
                fragment.inviteContactsListAdapter.notifyItemRangeRemoved(0, previousCount)
                fragment.inviteContactsListAdapter.notifyItemRangeInserted(0, filtered.size)
            }

            25 -> {
                val list = target as RsvpMembersList
                // The instance is updated and listeners are told the index before the list
                // refreshes. The passed completion runs last.
                list.updateInstance(list.card.instanceIndex)
                MNCallback.safeInvoke(list.getTimeframeChanged, list.card.instanceIndex)
                list.refreshList()
                MNCallback.safeInvoke(argument as MNAction)
            }

            26 -> {
                // The keyboard is hidden and the completion runs before the paid screening step
                // moves forward.
                AppUtil.hideKeyboard()
                (argument as MNAction).run()
                (target as ExternalPaidScreeningQuestionsFragmentModel).goForward()
            }

            27 -> {
                // These are the same steps as selector 26, applied to the private screening
                // questions model.
                AppUtil.hideKeyboard()
                (argument as MNAction).run()
                (target as ExternalPrivateScreeningQuestionsFragmentModel).goForward()
            }

            28 -> {
                Timber.d("Space and User Refresh Complete. Showing Expired Subscription...")
                // The completion runs and global loading dialogs are closed before the
                // expired-subscription popup for this FlexSpace is shown.
                MNCallback.safeInvoke(argument as MNAction)
                AppUtil.closeGlobalLoadingDialogs()
                FragmentNavigator.showFragment(ExpiredSubscriptionPopup.create(target as FlexSpace))
            }

            else -> {
                // Reached by every selector outside 0 through 28. The conversation is removed by
                // id, the completion is invoked, and then a forced update follows.
                val it1 = target as Conversation
                Conversations.removeConversationById(it1.id)
                MNCallback.safeInvoke(argument as MNAction)
                Conversations.forceUpdate()
            }
        }
    }
}
