/*
 * Runs one of a fixed set of callbacks, picked by an integer code, against a single receiver
 * stored as Any. A caller builds the action with the receiver and the code, and then calls
 * runThrows. That method casts the receiver to the type its case expects and calls into it; the
 * two constructor values are the only state. Codes 0 to 28 each have their own case, and every
 * other value, negative ones included, goes to the final case. Cases 4 and 7 start coroutines on
 * the receiver's own scope, so their work continues after the call returns.
 */
package app.dispatch

import androidx.lifecycle.lifecycleScope

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.quiz.screens.QuizFinishedCoroutine
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.NavigationButtonModel

import app.actions.GifAutoplayCallback
import app.callbacks3.ViewBindingSupplier
import app.settings.handlers.RefreshRunnable
import pusher.PusherEventCoroutine

import java.io.Serializable

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Serializable MNAction that runs one of several small callbacks.
 * `kind` selects the case; `target` is the receiver that case acts on.
 */
class DispatchAction(
    val target: Any,
    val kind: Int
) : MNAction, Serializable {
    /**
     * Each case casts target before it does anything else, so a kind paired with a receiver of
     * another type throws ClassCastException and no side effect of that case happens.
     */
    override fun runThrows() {
        when (kind) {
            0 -> {
                ((target as com.syrino.android.ui.components.ViewComponent).getWrappedView() as com.syrino.android.ui.views.IconWithTextView).hideSpinner()
            }
            // The model is signalled before onPopulateView, so the view is rebuilt after the model
            // state has changed.
            1 -> {
                val composite = target as com.syrino.android.features.feed.components.events.EventInfoComposite
                composite.model.signalStateChanged()
                composite.onPopulateView()
            }
            2 -> {
                (target as ConversationActionLambda).run()
            }
            // Wraps another DispatchAction; the nested instance's own kind decides what actually
            // runs.
            3 -> {
                (target as DispatchAction).run()
            }
            // Logs, marks the next button busy, then launches QuizFinishedCoroutine in the
            // fragment's lifecycleScope, which is cancelled when the fragment's lifecycle is
            // destroyed.
            4 -> {
                val quizFragment = target as com.syrino.android.features.quiz.screens.QuizFragment
                Timber.d("Quiz Finished!")
                quizFragment.nextButton.model.markBusy()
                quizFragment.lifecycleScope.launch(block = QuizFinishedCoroutine(quizFragment, null))
            }
            // Sets the poll model idle first, then closes the loading dialog through a static call
            // that does not use target.
            5 -> {
                (((target as com.syrino.android.features.feed.components.polls.PollComposite).pollComponent.model) as com.syrino.android.features.feed.components.polls.PollModel).markIdle()
                com.syrino.android.ui.dialogs.LoadingDialog.close()
            }
            6 -> {
                (target as com.syrino.android.features.about.screens.AboutFlexSpaceFragment).addBottomSpacer()
            }
            // The coroutine runs in the listener's own scope, so its lifetime follows that scope
            // rather than this call.
            7 -> {
                val listener = target as com.syrino.android.features.network.presenters.network.pusher.events.NetworkPusherEventListener
                listener.scope.launch(block = PusherEventCoroutine(listener, null))
            }
            // target is passed to Feed.removeCard, a static call, instead of being called on
            // directly.
            8 -> {
                Feed.removeCard(target as com.syrino.android.features.feed.models.FeedCard)
            }
            9 -> {
                (target as com.syrino.android.features.midetec.fragments.FlexSpaceCollectionFragment).recyclerController.toggleRecyclerRefreshing(false)
            }
            // The space id is read from Network.current() each time this runs, not when the action
            // is built.
            10 -> {
                (target as com.syrino.android.features.search.viewmodel.SearchFragmentModel).setSpaceId(com.syrino.android.app.models.spaces.api.Network.current().id)
            }
            11 -> {
                (target as com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel).beginStrategy(com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy.MEMBERSHIP_STATUS)
            }
            12 -> {
                (target as com.syrino.android.features.onboarding.external.screens.ExternalNetworkListSendingFragmentModel).sendCompleted.setValue(true)
            }
            13 -> {
                ((target as com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragment).spinnerComponent.model as com.syrino.android.app.component.fancyspinner.FancySpinnerModel).transition()
            }
            14 -> {
                (target as com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragmentModel).beginStrategy(com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy.MEMBERSHIP_STATUS)
            }
            15 -> {
                (target as com.syrino.android.features.onboarding.external.screens.ExternalPlanSelectionFragment).toggleBodyTouchIntercept(true)
            }
            // The dialog is passed to the static finishAuth rather than used as a receiver.
            16 -> {
                com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthDialog.finishAuth(target as com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthDialog)
            }
            // The button leaves its busy state before the strategy moves forward, so the step
            // transition starts with the button already cleared.
            17 -> {
                val model = target as com.syrino.android.features.onboarding.external.screens.ExternalSSOFinishAccountCreationFragmentModel
                model.buttonModel.markBusy(false)
                model.strategy.goForward()
            }
            18 -> {
                Timber.d("Updated User Location. Continuing Onboarding.")
                (target as com.syrino.android.features.onboarding.external.screens.ExternalShareLocationFragmentModel).goForward()
            }
            19 -> {
                ((target as com.syrino.android.features.settings.adapters.SettingsPurchaseListItemAdapter.BodyAdapter.BodyViewHolder).component.model as NavigationButtonModel).markIdle()
            }
            20 -> {
                (target as com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragmentModel).buttonModel.markIdle()
            }
            21 -> {
                (target as RefreshRunnable).run()
            }
            22 -> {
                (target as GifAutoplayCallback).invoke()
                Timber.d("Successfully updated user Gif Autoplay toggle.")
            }
            23 -> {
                (target as com.syrino.android.features.onboarding.external.screens.authentication.social.BaseExternalSocialAuthFragmentModel).inProgress = false
            }
            // Order matters: loading is switched off, then back navigation runs, then the success
            // toast is shown.
            24 -> {
                (target as com.syrino.android.features.settings.viewmodels.SettingsPrivateResponsesFragmentModel).loadingState.setValue(false)
                com.syrino.android.app.navigation.FragmentNavigator.handleBackPressed()
                ToastUtil.showSuccess(com.syrino.android.R.string.privacy_setting_share_private_responses)
            }
            25 -> {
                val ec = target as com.syrino.android.app.component.edit.EditComponent
                // Focus is requested only if events are not suspended and the model is enabled.
                // signalClick still runs in every case, so a disabled component reports the click
                // without taking focus.
                if (!ec.model.areEventsSuspended() && ec.model.isEnabled()) {
                    ec.onFocusRequested()
                }
                ec.model.signalClick()
            }
            // Hands the model to ViewBindingSupplier with code 3 and posts it through
            // AppUtil.runOnUiThread, instead of acting on it here.
            26 -> {
                com.syrino.android.app.managers.AppUtil.runOnUiThread(ViewBindingSupplier(target as com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalAlertPasswordSentFragmentModel, 3))
            }
            // The model of noWalletsText is cast to LegacyTextModel; any other model type throws
            // at this point.
            27 -> {
                ((((target as com.syrino.android.features.web3.components.WalletsListComposite).noWalletsText).model) as com.syrino.android.ui.components.LegacyTextModel).markBusy(false)
            }
            28 -> {
                (target as com.syrino.android.features.web3.components.WalletListItemModel).markIdle()
            }
            else -> {
                (target as com.syrino.android.features.drawer.pages.SwitcherPageFragment).switching = false
            }
        }
    }
}
