/*
 * Routes UI callbacks to the right handler, with one integer chosen at construction deciding what
 * each accepted value does. Each instance pairs a fixed selector with a stored target object. When
 * the consumer accepts a value, it forwards that value and the stored target to one private
 * companion helper. Every helper casts both arguments to the types its branch expects, then acts
 * on fragments, models, network calls, dialogs or coroutine jobs. Construction is the only setup.
 * A value that does not match its branch fails at the cast.
 */
package app.dispatch

import androidx.lifecycle.lifecycleScope
import app.about.ConsumerRelay
import app.aboutme.AboutMeSuggestionJob
import app.actions.DelayedAction
import app.ai.CompletionItemsJob
import app.ai.SystemPromptCompletionJob
import app.ai.YesNoCompletionJob
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.EventData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.query.BundleQueryOptions
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.extensions.visible
import com.syrino.android.features.about.screens.AboutFlexSpaceFragment
import com.syrino.android.features.about.screens.AboutNetworkFragment
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.ai.screens.AiChatCompletionFragment
import com.syrino.android.features.ai.screens.AiChatCompletionItemsFragment
import com.syrino.android.features.ai.screens.AiChatCompletionYesNoFragment
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.course.screens.LockedContentFragment
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.shared.FeedComposite
import com.syrino.android.features.midetec.fragments.FlexSpaceCollectionFragment
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalAlertNetworkListSentFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListPromptFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalRaiseCurtainFragment
import com.syrino.android.features.onboarding.external.screens.ExternalShareLocationFragment
import com.syrino.android.features.onboarding.external.screens.ExternalShareLocationFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalSignBackInFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragment
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.dialogs.ViewImageDialog
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber
import kotlinx.coroutines.launch

/**
 * Consumer whose behavior is picked by [selector]; each branch handles one UI
 * callback, acting on the accepted value and on [target].
 */
class FragmentCallbackAction(
    @JvmField val target : Any?,
    @JvmField val selector: Int,
) : MNConsumer<Any>, Serializable
{
    // The accepted value's parameter is also named target, which hides the property, so
    // this.target is used to reach the value given at construction. Each helper receives the
    // accepted value first and the stored object second. Cast exceptions and any others raised by
    // a helper are not caught here; @Throws declares them to Java callers.
    @Throws(Throwable::class)
    override fun acceptThrows(target: Any)
    {
        // Selectors 0 through 28 each map to one helper. Any other value, negative ones included,
        // falls to the else branch and toggles the sign-up informer.
        when (selector)
        {
            0 -> return launchVideo(target, this.target)
            1 -> return inviteToSpace(target, this.target)
            2 -> return notifyCheckboxSelected(target, this.target)
            3 -> return viewPostImage(target, this.target)
            4 -> return launchLockedContentVideo(target, this.target)
            5 -> return selectPollCard(target, this.target)
            6 -> return loadFlexSpaceBundles(target, this.target)
            7 -> return loadHostsAndModerators(target, this.target)
            8 -> return submitAboutMeAnswers(target, this.target)
            9 -> return updateEventData(target, this.target)
            10 -> return runChatCompletion(target, this.target)
            11 -> return runChatCompletionItems(target, this.target)
            12 -> return runChatCompletionYesNo(target, this.target)
            13 -> return stopFeedRefreshing(target, this.target)
            14 -> return toggleFooterActionButton(target, this.target)
            15 -> return stopCollectionRefreshing(target, this.target)
            16 -> return onSearchBadgeClicked(target, this.target)
            17 -> return showActionsDialog(target, this.target)
            18 -> return searchSuggestionClicked(target, this.target)
            19 -> return goForwardFromListSent(target, this.target)
            20 -> return updateCategoryFooter(target, this.target)
            21 -> return categoryNextClicked(target, this.target)
            22 -> return toggleListPromptFooter(target, this.target)
            23 -> return onContinueOnboardingFailed(target, this.target)
            24 -> return redirectToMembershipStatus(target, this.target)
            25 -> return raiseCurtain(target, this.target)
            26 -> return requestLocationPermission(target, this.target)
            27 -> return relaunchFromSignBackIn(target, this.target)
            28 -> return toggleSignInInformer(target, this.target)
            else -> return toggleSignUpInformer(target, this.target)
        }
    }

    // Each helper is private and inline, so its body is expanded into acceptThrows.
    companion object
    {
        // Only the stored target is used, and it must be a VideoSource. The main activity from
        // MBApplication hosts the player.
        private inline fun launchVideo(fragView: Any, videoSource: Any?): Unit
        {
            VideoManager.launch(
                MBApplication.getMainActivity(),
                videoSource as VideoSource)
        }

        // The stored target must be a SpaceMembersFragment, and the invite screen is built for the
        // id of the space it currently shows.
        private inline fun inviteToSpace(fragView: Any, fragTarget: Any?): Unit
        {
            InviteFragment.createForSpace((fragTarget as SpaceMembersFragment).currentSpace.id).show()
        }

        // The accepted value must be a CheckboxGroup. Its selected checkbox and that checkbox
        // model's dataTag, as a string, go to the stored callback. The callback is cast to a
        // nullable type, so a null stored target passes the cast.
        private inline fun notifyCheckboxSelected(option: Any, fragTarget: Any?): Unit
        {
            MNCallback.safeInvoke(
                    fragTarget as SelectionCallback?,
                    (option as CheckboxGroup).selectedCheckbox,
                    (option as CheckboxGroup).selectedCheckbox.model.dataTag.toString())
        }

        // The image dialog is opened from the main image URL of the post on the stored
        // CourseItemCard.
        private inline fun viewPostImage(fragView: Any, fragTarget: Any?): Unit
        {
            ViewImageDialog
                .createUsingUrl((fragTarget as CourseItemCard).post.mainImageUrl)
                .show()
        }

        // This differs from launchVideo: the VideoSource is built from the locked content's header
        // video, and the fragment itself, not the main activity, is handed to VideoManager. The
        // URL is logged first.
        private inline fun launchLockedContentVideo(fragView: Any, fragTarget: Any?): Unit
        {
            val fragment = fragTarget as LockedContentFragment;
            Timber.d("Video Link Clicked: %s", fragment.content.headerVideo.url)
            VideoManager.launch(fragment, VideoSource.createFromHeader(fragment.content.headerVideo))
        }

        // The stored target must be a PollCard. A selection is built for it and run with go().
        private inline fun selectPollCard( model: Any, fragTarget: Any?): Unit
        {
            ContentController.selectCard((fragTarget as PollCard))
                .go()
        }

        // The accepted value is the consumer that receives the results. The query is narrowed to
        // the fragment's space id, flex space types, internal bundles and the gate types
        // InternalOnboarding supports. The same consumer is wrapped in two ConsumerRelay objects
        // with selectors 0 and 1, so both result paths end in one consumer, told apart by the
        // relay selector.
        private inline fun loadFlexSpaceBundles(callback: Any, fragTarget: Any?): Unit
        {
            val consumer = callback as MNConsumer<*>
            val fragment = fragTarget as AboutFlexSpaceFragment
            NetworkPresenter.getBundles(
                fragment,
                BundleQueryOptions()
                    .withSpaceIds(fragment.space.id)
                    .withFlexSpaceTypes()
                    .withInternalBundles()
                    .withSupportedGateTypes(InternalOnboarding.supportedGateTypes),
                ConsumerRelay(0, consumer),
                ConsumerRelay(1, consumer))
        }

        // Like loadFlexSpaceBundles, but for members of the fragment's space filtered by
        // "hosts_moderators". Two null arguments are passed, and the one consumer is wrapped in
        // relays with selectors 4 and 5.
        private inline fun loadHostsAndModerators(callback: Any, fragTarget: Any?): Unit
        {
            val consumer = callback as MNConsumer<*>
            val fragment = fragTarget as AboutNetworkFragment
            NetworkPresenter.getSpaceAllMembers(
                fragment,
                fragment.space.id,
                1,
                10,
                MemberQueryOptions.create("hosts_moderators"),
                null,
                null,
                ConsumerRelay(4, consumer),
                ConsumerRelay(5, consumer))
        }

        // isSubmitting acts as a guard. A second tap while it is true does nothing, and this
        // method only ever sets it to true. On the first pass the button is marked busy and the
        // keyboard is hidden before any work starts.
        private inline fun submitAboutMeAnswers(model: Any, fragTarget: Any?): Unit
        {
            if (!(fragTarget as AboutMeSuggestionFragment).isSubmitting)
            {
                (fragTarget as AboutMeSuggestionFragment).isSubmitting = true
                (model as ButtonModel).markBusy()
                AppUtil.hideKeyboard((fragTarget as AboutMeSuggestionFragment).rootView)

                // The runner gets the fragment, the button and selector 6, and is handed to the
                // job as its handler.
                val handler = SwitchActionRunner(
                    (fragTarget as AboutMeSuggestionFragment),
                    (model as ButtonModel),
                    6)

                (fragTarget as AboutMeSuggestionFragment).questions.value.clearAllAnswers()
                (fragTarget as AboutMeSuggestionFragment).editComponents
                    .forEach {
                        (fragTarget as AboutMeSuggestionFragment).questions.value.setAnswer(
                                (it.model as EditModel).dataTag as String,
                                (it.model as EditModel).inputText.get(fragTarget)
                            )
                    }
                (fragTarget as AboutMeSuggestionFragment).lifecycleScope.launch {
                    // The answers are cleared and rebuilt from every edit component before the job
                    // is launched, so the job only sees the current inputs. Each answer is keyed
                    // by that component's dataTag string. lifecycleScope cancels the coroutine
                    // when the fragment's lifecycle is destroyed.
                    AboutMeSuggestionJob(fragTarget, handler)
                }
            }
        }

        // The accepted EventData replaces the post held in the stored EventCard's feed data.
        private inline fun updateEventData(event: Any, feedData: Any?): Unit
        {
            (feedData as EventCard).feedData.post = (event as EventData)
        }

        // After the first cast, fragment is smart-cast, so later lines use it without casting
        // again.
        private inline fun runChatCompletion(unused: Any, fragment: Any?): Unit
        {
            val systemPrompt = (fragment as AiChatCompletionFragment).systemPromptModel.inputText.get(fragment)
            val userInput = fragment.userInputModel.inputText.get(fragment)
            // toIntOrNull turns blank or non-numeric text into null: "256" gives 256, while "" or
            // "abc" gives null, and null is what the job receives.
            val tokenCount = fragment.tokenCountInputModel.inputText.get(fragment).toIntOrNull()

            // The job runs in the fragment's own scope with the three values read above; the
            // fields are read before launch, not inside the coroutine.
            fragment.scope.launch { SystemPromptCompletionJob(fragment, systemPrompt, userInput, tokenCount) }
        }

        private inline fun runChatCompletionItems(unused: Any, fragment: Any?): Unit
        {
            val systemPrompt = (fragment as AiChatCompletionItemsFragment).systemPromptModel.inputText.get(fragment)
            val userInput = fragment.userInputModel.inputText.get(fragment)
            // A missing or non-numeric item count falls back to 5: "" gives 5 and "3" gives 3. A
            // signed value such as "-2" parses and is passed through as -2.
            val itemCount = fragment.itemCountInputModel.inputText.get(fragment).toIntOrNull() ?: 5
            val tokenCount = fragment.tokenCountInputModel.inputText.get(fragment).toIntOrNull()

            fragment.scope.launch { CompletionItemsJob(fragment, systemPrompt, userInput, itemCount, tokenCount) }
        }

        // Only the system prompt and the user input are read here; no count fields are involved.
        private inline fun runChatCompletionYesNo(unused: Any, fragment: Any?): Unit
        {
            val systemPrompt = (fragment as AiChatCompletionYesNoFragment).systemPromptModel.inputText.get(fragment)
            val userInput = fragment.userInputModel.inputText.get(fragment)

            fragment.scope.launch { YesNoCompletionJob(fragment, systemPrompt, userInput) }
        }

        // Turns off the refresh indicator on the stored FeedComposite's recycler.
        private inline fun stopFeedRefreshing(e: Any, fragTarget: Any?): Unit
        {
            (fragTarget as FeedComposite)
                .recyclerComponent
                .toggleRecyclerRefreshing(false)
        }

        // The accepted value must be a Boolean. When true, the action button layout is prepared
        // for fading, made visible and then faded in, in that order. When false, it is only faded
        // out, and any change to its visibility is left to AnimationHelper.
        private inline fun toggleFooterActionButton(fragView: Any, fragTarget: Any?): Unit
        {
            if ((fragView as Boolean))
            {
                AnimationHelper.fadeInSetup((fragTarget as ExternalOnboardingFooterComponent).binding().actionButtonLayout)
                (fragTarget as ExternalOnboardingFooterComponent).binding().actionButtonLayout.visible()
                AnimationHelper.fadeIn((fragTarget as ExternalOnboardingFooterComponent).binding().actionButtonLayout)
            } else {
                AnimationHelper.fadeOut((fragTarget as ExternalOnboardingFooterComponent).binding().actionButtonLayout)
            }
        }

        // Same as stopFeedRefreshing, but the target is a FlexSpaceCollectionFragment.
        private inline fun stopCollectionRefreshing(e: Any, fragTarget: Any?): Unit
        {
            ((fragTarget) as FlexSpaceCollectionFragment)
                .recyclerComponent
                .toggleRecyclerRefreshing(false)
        }

        // Only the tags "sort" and "space_filter" trigger anything; any other tag is ignored. Both
        // handlers are nullable, and a null handler is skipped.
        private inline fun onSearchBadgeClicked(model: Any, fragTarget: Any?): Unit
        {
            when ((model as BadgeModel).tag) {
                "sort" -> (fragTarget as SearchFragment).viewModel.onSortClickedHandler?.accept(model)
                "space_filter" -> (fragTarget as SearchFragment).viewModel.onSpaceFilterClickedHandler?.accept(model)
            }
        }

        // The stored target is the action list, and the accepted value plays no part. The list
        // cast is unchecked, so element types are only checked when each action is added. Actions
        // are added in list order, and an empty list still shows the dialog.
        private inline fun showActionsDialog(type: Any, items: Any?): Unit
        {
            SmallDialogBuilder()
                .apply {
                    (items as ArrayList<ActionWithTitle>)
                        .forEach {
                            this.addAction(it)
                        }
                }.show()
        }

        // The analytics event is sent before the term changes. markDirty then flags the search
        // model once the new term is set.
        private inline fun searchSuggestionClicked(term: Any, vm: Any?): Unit
        {
            LegacyAnalytics.sendEvent(
                "hashtag_search_suggestion_click",
                "click",
                "search_suggestions_dropdown",
                "search",
            )

            (vm as SearchFragmentModel).searchModel.setSearchTerm(term as String)
            (vm as SearchFragmentModel).searchModel.markDirty()
        }

        // The stored target is the list-sent model, and its strategy is moved forward.
        private inline fun goForwardFromListSent(eat: Any, strategy: Any?): Unit
        {
            (strategy as ExternalAlertNetworkListSentFragmentModel).strategy.goForward()
        }

        // Nothing happens if the footer model is null.
        private inline fun updateCategoryFooter(categoryIndex: Any, fragTarget: Any?): Unit
        {
            ((fragTarget as ExternalNetworkCategoryFragment)
                .viewModel as ExternalNetworkCategoryFragmentModel)
                .footerModel
                ?.apply {
                    // Any selected category shows the button as Next. With none selected, or with
                    // an empty list, it shows Skip.
                    if (((fragTarget).viewModel as ExternalNetworkCategoryFragmentModel).categories.any { it.isSelected })
                        setNextButtonAsNext()
                    else
                        setNextButtonAsSkip()

                    // markDirty runs in both branches, after the button state is set.
                    markDirty()
                }
        }

        // Here the stored target is the category model itself, not the fragment. The keyboard is
        // hidden with no view argument before moving forward.
        private inline fun categoryNextClicked(down: Any, fragTarget: Any?): Unit
        {
            Timber.d("Next Button Clicked")
            AppUtil.hideKeyboard()

            (fragTarget as ExternalNetworkCategoryFragmentModel).goForward()
        }

        // true takes the footer off the fragment; false puts the same footer component back at
        // index 0.
        private inline fun toggleListPromptFooter(shouldRemove: Any, fragTarget: Any?): Unit
        {
            val fragment = (fragTarget as ExternalNetworkListPromptFragment)
            val footer = fragment.footerComponent
            if ((shouldRemove as Boolean))
            {
                fragment.removeFooterComponent(footer)
            }
            else {
                fragment.addFooterComponent(0, footer)
            }
        }

        // The accepted value must be a CommandError. Its message is logged and shown as an error
        // dialog, and the footer's next button is set back to idle so it can be pressed again.
        private inline fun onContinueOnboardingFailed(objError: Any, fragTarget: Any?): Unit
        {
            Timber.e("Continue Onboarding Failed: %s", (objError as CommandError).message)
            DialogUtil.showError((objError as CommandError))
            (fragTarget as ExternalOnboardingFooterModel).markNextButtonIdle()
        }

        // The accepted network value plays no part; the model simply starts the MEMBERSHIP_STATUS
        // strategy.
        private inline fun redirectToMembershipStatus(network: Any, vm: Any?): Unit
        {
            Timber.d("Refreshed Network. Redirecting user to Membership Status...")
            (vm as ExternalNonpaidPlanBuyFragmentModel)
                .beginStrategy(ExternalOnboardingStrategy.MEMBERSHIP_STATUS)
        }

        // The spinner transition starts first. Then a DelayedAction with selector 10 is scheduled
        // on the fragment with 2000L as the delay argument.
        private inline fun raiseCurtain(fragModel: Any, fragTarget: Any?): Unit
        {
            val fragment = fragTarget as ExternalRaiseCurtainFragment

            (fragment.spinnerComponent.model as FancySpinnerModel).transition()
            fragment.runWithDelay(DelayedAction(fragment, 10), 2000L)
        }

        // The fragment is passed into its own view model's permission check.
        private inline fun requestLocationPermission(model: Any, fragTarget: Any?): Unit
        {
            Timber.d("Requesting Location Permission")
            ((fragTarget as ExternalShareLocationFragment)
                .viewModel as ExternalShareLocationFragmentModel)
                .checkLocationPermission(fragTarget)
        }

        // Relaunches the app through the sign-back-in fragment's view model.
        private inline fun relaunchFromSignBackIn(network: Any, fragTarget: Any?): Unit
        {
            (fragTarget as ExternalSignBackInFragment)
                .viewModel
                .relaunchApp()
        }

        // The informer container and its model are both nullable, and if either is null nothing
        // changes. When the keyboard is open the informer is hidden; otherwise it is shown.
        private inline fun toggleSignInInformer(isKeyboardOpen: Any, fragTarget: Any?): Unit
        {
            ((fragTarget as ExternalSignInFragment)
                .informerContainer
                ?.model as ContainerModel?)
                ?.apply {
                    if ((isKeyboardOpen as Boolean)) {
                        gone()
                    } else {
                        show()
                    }
                }
        }

        // Unlike the sign-in version, the sign-up fragment's informer container and model are
        // accessed without null checks. This is also the branch that any selector above 28
        // reaches.
        private inline fun toggleSignUpInformer(isKeyboardOpen: Any, fragTarget: Any?): Unit
        {
            if ((isKeyboardOpen as Boolean))
            {
                (fragTarget as ExternalSignUpFragment)
                    .informerContainer
                    .model
                    .gone()
            }
            else {
                (fragTarget as ExternalSignUpFragment)
                    .informerContainer
                    .model
                    .show()
            }
        }
    }
}
