/*
 * Runs one of thirty small handlers, chosen by the integer arity fixed at construction, so that a
 * single Serializable class can stand in for many different callbacks. Each instance carries a
 * receiver and a payload, and each branch casts them and the incoming value to the types it
 * expects. Pairing a code with objects of the wrong type therefore fails with a ClassCastException
 * only when accept runs. Many branches pass control on by building further numbered callbacks
 * (DispatchAction, ButtonRunnable, FragmentCallbackAction, SwitchActionRunner, StatelessCallback
 * and others) that use the same object-plus-code pattern, so one user action can pass through
 * several such objects in turn.
 */
@file:Suppress("UNCHECKED_CAST")

package app.dispatch

import android.content.Intent

import app.coursehandlers.CourseContentCallback
import app.coursehandlers.CourseContentErrorCallback
import app.errorhandlers.NotificationErrorCallback
import app.feedhandlers.RefreshSuccessCallback
import app.component.button.ButtonCallback
import app.flexhandlers.FlexSpaceFailureHandler
import app.navhandlers.ActionRunnable
import app.onboardinghandlers.SsoFailureCallback
import app.onboardinghandlers.SsoSuccessCallback
import app.settingshandlers.NotificationSettingCallback
import app.spacehandlers.DeferredAction
import app.spacehandlers.SpaceMembersCallback

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.app.component.fancyspinner.FancySpinnerState
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.data.json.OnboardingData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.LogcatEntry
import com.syrino.android.data.models.SelectableCategory
import com.syrino.android.data.models.generic.SimpleIndexablePageableModel
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.about.screens.AboutFlexSpaceFragment
import com.syrino.android.features.course.screens.CourseContentFragment
import com.syrino.android.features.course.screens.LockedContentFragment
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import com.syrino.android.features.feed.shared.FeedComposite
import com.syrino.android.features.midetec.fragments.FlexSpaceCollectionFragment
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import com.syrino.android.features.gamification.managers.ReceivedGiftsPageableModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.data.ExternalNetworkRegistration
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingNavigator
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListPromptFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkNameFragment.Model as ExternalNetworkNameFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalPaymentSuccessFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalPlanSelectionFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthFragmentModel
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.features.settings.adapters.SettingsNotificationsListItemAdapter
import com.syrino.android.features.settings.adapters.SettingsPurchaseListItemAdapter
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.IconWithTextView

import java.io.Serializable

import kotlinx.coroutines.CompletableDeferred

import okhttp3.internal.toLongOrDefault

import timber.log.Timber

/**
 * Serializable consumer whose behavior is selected by [arity]; each branch handles one captured
 * callback using the [receiver] and [payload] it was created with.
 */
class CapturedConsumer(@JvmField val receiver: Any?, @JvmField val payload: Any?, @JvmField val arity: Int) : MNConsumer<Any?>, Serializable {

    /**
     * Only some branches read value. Branches 1–5, 15, 16, 18 and 21–28 ignore it and act on
     * receiver and payload alone, so for those the argument passed to accept does not matter.
     */
    override fun acceptThrows(value: Any?) {
        // Codes 0 through 28 are matched explicitly. Any other arity, including negative numbers,
        // reaches the else branch, which treats value as a loaded gift list.
        when (arity) {
            0 -> {
                val trendingAvatars = value as List<MemberData>
                val event            = payload as Event
                val rsvpMembers      = when {
                    // When no trending members are returned, the list falls back to a single
                    // avatar for the event creator, so rsvpMembers is never empty. For example,
                    // zero members yields one creator avatar, and three members yield three
                    // avatars.
                    trendingAvatars.isEmpty() -> SimpleIndexablePageableModel(listOf(Avatar.createForPerson(event.creator)))
                    else                      -> SimpleIndexablePageableModel(trendingAvatars.map { Avatar.createForPerson(it) })
                }
                val eventInfoComponent = receiver as EventComposite
                eventInfoComponent.rsvpMembers = rsvpMembers
                // The instance index is recorded alongside the members, and only after both are
                // set does onPopulateView redraw the component.
                eventInfoComponent.loadedInstanceIndex = event.currentInstance.index
                eventInfoComponent.onPopulateView()
            }
            1 -> {
                val _this           = receiver as EventInfoComposite
                // Nothing happens in detail mode. The spinner and the follow-up action run only
                // when the composite is not in detail mode.
                val _notDetailMode = !_this.model.isDetailMode
                if (_notDetailMode) {
                    val _viewComponent = payload as ViewComponent

                    val _header = _viewComponent.wrappedView as IconWithTextView
                    // The spinner is shown on the header before the action starts. The
                    // DispatchAction built with code 0 receives the same view component.
                    _header.showSpinner()

                    // buildActionWithTitle wraps the given action, and its action field is run at
                    // once rather than stored.
                    val _callback = _this.buildActionWithTitle(DispatchAction(_viewComponent, 0)).action

                    _callback.run()
                }
            }
            2 -> {
                val buttonComponent  = receiver as LegacyButtonComponent
                // The button is marked busy first. ButtonRunnable code 0 holds the same component
                // and is the action the composite wraps and runs.
                buttonComponent.model.markBusy()

                val buttonAction = ButtonRunnable(buttonComponent, 0)

                val _this       = payload as EventInfoComposite
                val _callback_1 = _this.buildActionWithTitle(buttonAction).action
                _callback_1.run()

                return
            }
            3 -> {
                val courseContentFrag   = receiver as CourseContentFragment
                // The content model becomes busy before navigation starts. The success callback
                // (code 0) and the error callback (code 2) both receive the fragment.
                courseContentFrag.contentModel.markBusy()

                val _course = courseContentFrag.courseSpace.courseFeature

                val _this  = payload as PostCard

                // Navigation is keyed by the card's post id and the prompt type of the card's
                // post.
                _course.handleCourseworkNavigation(_this.postId, _this.post.promptType,
                    CourseContentCallback(courseContentFrag, 0),
                    CourseContentErrorCallback(courseContentFrag, 2))

                return
            }
            4 -> {
                val courseContentFrag   = receiver as CourseContentFragment

                val courseFeature  = courseContentFrag.courseSpace.courseFeature

                val _content = payload as CourseContentTinyData

                // This makes the same navigation call as branch 3, but from a lightweight content
                // record and with no busy state or callbacks.
                courseFeature.handleCourseworkNavigation(_content.id, _content.promptType)
            }
            5 -> {
                val _call_fragment = receiver as LockedContentFragment

                val _button = payload as LegacyButtonModel
                // The button is marked busy, the table of contents for the fragment's space is
                // created and shown, and the button is marked idle within this same call. Its busy
                // state therefore lasts only as long as the synchronous show call.
                _button.markBusy()

                TableOfContentsFragment
                        .createForSpace(_call_fragment.spaceInfo)
                        .show()

                _button.markIdle()
            }
            6 -> {
                val errorResponse = value as CommandError
                val _this = receiver as TableOfContentsFragment

                // The error component is added before the placeholder is removed. A null payload
                // simply skips the removal. The error flag is set and the error dialog is shown
                // either way.
                _this.addBodyComponent(_this.createErrorComponent())
                val placeholder = payload as PlaceholderComponent?
                if (placeholder != null) {
                    _this.removeBodyComponent(placeholder)
                }
                _this.setErrorShown(true)
                DialogUtil.showError(errorResponse)
            }
            7 -> {
                // value is a consumer that both member callbacks forward to: SpaceMembersCallback
                // code 2 on success and code 3 on failure, each also holding the fragment.
                val function    = value as MNConsumer<*>

                val _call_fragment  = receiver as AboutFlexSpaceFragment
                val _spaceId    = _call_fragment.space.id

                val _success    = SpaceMembersCallback(_call_fragment, function, 2)
                val _failure = SpaceMembersCallback(_call_fragment, function, 3)

                // The query options may be null, and they are passed to getSpaceAllMembers
                // unchanged.
                val _option = payload as MemberQueryOptions?

                NetworkPresenter.getSpaceAllMembers(_call_fragment, _spaceId, 1, 10, _option, null, null, _success, _failure)
            }
            8 -> {
                val _event         = value as EventData
                val _card             = receiver as EventCard
                // The card's post is replaced by the fetched event and the card is notified before
                // the payload action runs. A null payload fails the non-null cast.
                _card.feedData.post = _event
                _card.onFeedDataUpdated()

                (payload as MNAction).run()
            }
            9 -> {
                val execReturnObject  = value as List<*>
                // The loaded list and the pending deferred from payload are handed to
                // FeedInstance.handleLoadedItems together with the feed instance.
                FeedInstance.handleLoadedItems(receiver as FeedInstance, payload as CompletableDeferred<*>, execReturnObject)
            }
            10 -> {
                val deferredAction      = payload as DeferredAction
                val postResponse        = value as PostData
                // The updated post and the deferred action from payload are passed to
                // PollCard.handlePostUpdate for this poll card.
                PollCard.handlePostUpdate(receiver as PollCard, deferredAction, postResponse)
            }
            11 -> {
                val response = value as CheerData
                Timber.d("Cheer Success")
                // receiver is the locally held cheer. Only its id and createdAt are overwritten
                // from the server response. The payload action is optional and goes through
                // safeInvoke because it may be null.
                val cheer = receiver as CheerData
                cheer.id           = response.id
                cheer.createdAt    = response.createdAt
                MNCallback.safeInvoke(payload as MNAction?)
            }
            12 -> {
                val loadDataModel = value as ListData<*>
                // The cheer list and the consumer in payload are passed to the loader's static
                // handler.
                PostCard.CheerLoader.handleCheersLoaded(receiver as PostCard.CheerLoader, payload as MNConsumer<*>, loadDataModel)
            }
            13 -> {
                val entries = value as List<LogcatEntry>
                val builder = payload as StringBuilder
                // Each message is followed by a newline, so non-empty output ends with one. The
                // builder comes from payload and is never cleared, so text already in it is kept.
                // An empty entry list forwards the builder's existing contents as they are.
                for (entry in entries) {
                    builder.append(entry.message).append("\n")
                }

                // Callback with contents
                (receiver as MNConsumer<String>).accept(builder.toString())
            }
            14 -> {
                // This bare cast smart-casts value to PostCard for the following lines. The
                // navigation builder's current card is set before the payload action runs.
                value as PostCard
                (receiver as PostNavigationBuilder).currentCard = value
                (payload as ActionRunnable).run()
            }
            15 -> {
                // The refreshing state is read from the receiver's recycler, but the toggle is
                // applied to the composite's own recyclerComponent. The spinner is turned on only
                // if it is not already refreshing. forceRefresh then gets success callback code 0
                // and failure action code 13.
                val isRefreshing    = (receiver as RecyclerComponent).isRecyclerRefreshing
                val self            = payload as FeedComposite

                if (!isRefreshing)
                    self.recyclerComponent.toggleRecyclerRefreshing(true)

                self.componentAdapter.forceRefresh(RefreshSuccessCallback(self, 0), FragmentCallbackAction(self, 13))
            }
            16 -> {
                val recyclerComponent       = receiver as RecyclerComponent
                val isRecyclerRefreshing    = recyclerComponent.isRecyclerRefreshing
                // This follows the same pattern as branch 15 for the flex space collection.
                // Success goes to DispatchAction code 9 and failure to FragmentCallbackAction code
                // 15, both holding the fragment.
                val callback                = payload as FlexSpaceCollectionFragment

                if (!isRecyclerRefreshing)
                    callback.recyclerComponent.toggleRecyclerRefreshing(true)

                callback.requireComponentAdapter()
                        .forceRefresh(DispatchAction(callback, 9), FragmentCallbackAction(callback, 15))
            }
            17 -> {
                val response    = value as ListData<*>

                val _this       = receiver as FlexSpaceFailureHandler
                val _target     = payload as MNConsumer<*>

                // The loaded list and the target consumer are passed to
                // FlexSpaceFailureHandler.onListLoaded with this handler.
                FlexSpaceFailureHandler.onListLoaded(_this, _target, response)
            }
            18 -> {
                val modelOrError = receiver as ButtonModel
                // The button is busy before the join starts. SwitchActionRunner code 8 receives
                // both the fragment and the button, while ButtonCallback code 0 receives only the
                // button.
                modelOrError.markBusy()
                val fragment = payload as FlexSpaceFragment

                fragment.primarySpaceContext.join(fragment,
                    SwitchActionRunner(fragment, modelOrError, 8),
                    ButtonCallback(modelOrError, 0))
            }
            19 -> {
                val onboardingData  = value as OnboardingData
                val categories      = (receiver as ExternalNetworkRegistration).categories

                // The list is cleared before it is refilled, so repeated loads replace the
                // categories instead of appending to them. map is used only for its side effect,
                // and its result is discarded.
                categories.clear()

                onboardingData.creatorCategories.map {
                    categories.add(SelectableCategory(it))
                }

                MNCallback.safeInvoke(payload as MNAction?)
            }
            20 -> {
                val returnIntent = value as Intent
                // A missing extra reads as false, so an intent without extras falls to the else
                // branch.
                val planSelectionSuccess = returnIntent.getBooleanExtra("Key::choose_plan_success", false)
                val navigator = receiver as ExternalOnboardingNavigator

                if (planSelectionSuccess) {
                    // On success the current strategy moves forward and the payload consumer is
                    // not called.
                    navigator.currentStrategy.goForward()
                } else {
                    val alternateSignInUser = returnIntent.getBooleanExtra("Key::alternate_user", false)
                    val consumer = payload as MNConsumer<Boolean>
                    // The consumer receives true in both sub-branches. Only the alternate-user
                    // case also begins the sign-in strategy, and it does so after the consumer
                    // call.
                    if (alternateSignInUser) {
                        consumer.accept(true)
                        navigator.beginStrategy(ExternalOnboardingStrategy.SIGN_IN)
                    } else {
                        consumer.accept(true)
                    }
                }
            }
            21 -> {
                val modelResponse   = receiver as ExternalNetworkListPromptFragmentModel
                // The email is read through the subscription handler in payload. An invalid
                // address only shows the error and stays on the screen. A valid one hides the
                // keyboard, stores the email in the shared credentials and advances the strategy.
                val emailAddress    = modelResponse.emailInput.inputText.get(payload as SubscriptionHandler)
                if (!StringUtil.isValidEmailAddress(emailAddress)) {
                    modelResponse.showInvalidEmail()
                } else {
                    AppUtil.hideKeyboard()
                    ExternalOnboarding.userCredentials.email = emailAddress
                    modelResponse.strategy.goForward()
                }
            }
            22 -> {
                Timber.d("Next Button Clicked")
                // The keyboard is hidden and the Next button marked busy before any network work
                // starts.
                AppUtil.hideKeyboard()

                val mnCallback = receiver as ExternalOnboardingFooterModel
                mnCallback.markNextButtonBusy()

                val nameModel = payload as ExternalNetworkNameFragmentModel
                // The entered name is written to the shared registration before createNetwork is
                // called. Success goes to SwitchActionRunner code 13 with footer and name model,
                // and failure goes to FragmentCallbackAction code 23 with the footer.
                ExternalOnboarding.networkRegistration.name = nameModel.nameInput.inputText.get(nameModel.handler.viewContext)
                ExternalOnboarding.createNetwork(SwitchActionRunner(mnCallback, nameModel, 13), FragmentCallbackAction(mnCallback, 23))
            }
            23 -> {
                // The flow advances only when the spinner is CHECKED. Any other state leaves the
                // screen as it is.
                if ((receiver as FancySpinnerModel).state == FancySpinnerState.CHECKED) {
                    (payload as ExternalNonpaidPlanBuyFragmentModel).strategy.goForward()
                }
            }
            24 -> {
                if ((receiver as FancySpinnerModel).state == FancySpinnerState.CHECKED) {
                    (payload as ExternalPaymentSuccessFragmentModel).strategy.goForward()
                }
            }
            25 -> {
                val handler = receiver as ExternalPlanSelectionFragmentModel
                // shouldSignOut picks the path. Signing out shows the dark loading dialog and
                // passes StatelessCallback code 29. Otherwise the sign-in strategy begins with
                // screen NONE and flags false and true.
                if (ExternalPlanSelectionFragmentModel.shouldSignOut()) {
                    LoadingDialog.showDark()
                    Timber.d("Signing Out...")
                    App.signOut(payload as SubscriptionHandler, StatelessCallback(29))
                } else {
                    Timber.d("Branching to Sign In...")
                    handler.beginStrategy(ExternalOnboardingStrategy.SIGN_IN, ExternalOnboardingScreen.NONE, false, true)
                }
            }
            26 -> {
                val modelResponse   = receiver as ButtonModel
                modelResponse.markBusy()

                Timber.d("Attempting SSO Sign In...")

                // The network's ssoUseInternalBrowser flag chooses the path. The internal path
                // authorizes with the shared credentials and calls back through SsoSuccessCallback
                // code 1 or SsoFailureCallback code 2. The external path only opens the browser,
                // and neither path marks the button idle here.
                val valid   = Network.intermediate().ssoUseInternalBrowser

                val ssoModel = payload as ExternalSSOAuthFragmentModel

                if (valid) {
                    Timber.d("Launching Internal Sign In UI for SSO...")
                    AppSession.authorizeSso(ExternalOnboarding.userCredentials, MNString.fromStringRes(2131953647),
                        Network.intermediate().ssoAuthenticationUrl, SsoSuccessCallback(ssoModel, 1),
                        SsoFailureCallback(ssoModel, 2))
                } else {
                    Timber.d("Launching External Sign In UI for SSO...")
                    AppUtil.launchBrowserExclusive(Network.intermediate().ssoAuthenticationUrl)
                }
            }
            27 -> {
                val notificationSettingsData    = receiver as NotificationSettingsData
                // A non-numeric id becomes -1, and that value is then used as the id in the
                // request and in both callbacks. For example, "42" gives 42 and "abc" gives -1.
                val intermediate                = notificationSettingsData.id.toLongOrDefault(-1L)

                val bodyViewHolder  = payload as SettingsNotificationsListItemAdapter.BodyAdapter.BodyViewHolder
                val model           = bodyViewHolder.component.model
                // The toggle state is read from the row's model when this branch runs. The same
                // value is sent to the server and given to the success callback along with the id.
                val sending         = model.toggled

                NetworkPresenter.updateSpaceNotificationSetting(MBApplication.mainActivity, intermediate, sending,
                        NotificationSettingCallback(notificationSettingsData, sending, intermediate),
                        NotificationErrorCallback(intermediate, 1))
            }
            28 -> {
                val viewHolder             = receiver as SettingsPurchaseListItemAdapter.BodyAdapter.BodyViewHolder
                // The row is marked busy before the plan info for the purchase's bundle id is
                // launched. DispatchAction code 19 receives the view holder.
                viewHolder.component.model.markBusy()

                val purchase = payload as SettingsPurchase
                PaymentController.launchPlanInfo(purchase.bundleId, DispatchAction(viewHolder, 19))
            }
            else -> {
                // Every arity outside 0–28 ends here. It passes the gift list and the pending
                // deferred to ReceivedGiftsPageableModel.handleGiftsLoaded.
                val _gifts = value as ListData<*>
                ReceivedGiftsPageableModel.handleGiftsLoaded(receiver as ReceivedGiftsPageableModel, payload as CompletableDeferred<*>, _gifts)
                return
            }
        }
    }
}
