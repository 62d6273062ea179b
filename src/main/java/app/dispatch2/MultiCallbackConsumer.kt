/*
 * Serializable MNConsumer that stands in for many unrelated callbacks: the integer selector fixed
 * at construction picks one branch of acceptThrows, and that branch casts both the delivered value
 * and the three stored slots to the types it expects. The two constructors store the same four
 * things and differ only in argument order. Branches cover cheer rollback, bug-report attachments,
 * external onboarding and sign-up routing, location sharing, password strength, privacy consent,
 * list selection, event-indicator paging and session jobs. A branch can re-create this class to
 * chain a further request, as the event-paging case does for its next page. Callers must pair each
 * selector with slot values of matching types, because a wrong or null slot only fails when the
 * branch casts it.
 */
package app.dispatch2

import app.dispatch.ActionConsumer
import app.dispatch.DispatchAction
import app.dispatch.ErrorRetryConsumer
import actions.MultiCallback
import bugreports.DeferredAction
import comments.CommentCheerToggleCallback
import app.consumers2.ResultConsumer
import midetec.FlexSpaceCollectionFetchJob
import midetec.FlexSpaceFailureHandler
import app.actions.CodedConsumer
import app.dialogs.CaseDispatcher
import app.dialogs.ContactsConsumer
import onboarding.AccountManagementDebounceAction
import onboarding.ShareLocationFailureAction
import app.session.flow.SessionResultConsumer
import app.settings.handlers.RefreshRunnable
import signup.SignUpErrorConsumer
import app.settings.handlers.SignUpFlowHandler

import androidx.lifecycle.lifecycleScope

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.managers.ExternalCredentialsJob
import com.syrino.android.app.managers.TokenRefreshJob
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PasswordStrengthData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.User
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.features.content.shared.PromoCardModel
import com.syrino.android.features.debug.bugreporter.data.BugAttachment
import com.syrino.android.features.debug.bugreporter.data.BugReport
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.events.screens.EventsList
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.midetec.fragments.FlexSpaceCollectionFragment
import com.syrino.android.features.hashtags.adapters.HashtagAdapter
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.features.onboarding.external.models.ExternalMembershipStatus
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipProblem
import com.syrino.android.features.onboarding.external.models.rest.response.ExternalMembershipStatusData
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalRaiseCurtainFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalShareLocationFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkJoinSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalAccountManagementFragmentModel
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessAnswerListData
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.presenters.utils.PhoneContactsHandler
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.SelectableMemberModel
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.fragments.BaseAboutFragment
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable
import java.net.HttpURLConnection

import kotlin.jvm.internal.Ref
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Serializable consumer whose behaviour is picked by [selector];
 * [primary], [secondary] and [tertiary] hold the values each case works on.
 */
class MultiCallbackConsumer
    : MNConsumer<Any?>
    , Serializable
{
    // Values 0 through 28 have their own branch in acceptThrows; any other value runs the
    // join-request branch at the end.
    @JvmField
    val selector : Int

    // The three slots are untyped and mean something different for each selector; nothing checks
    // them at construction, so a mismatch surfaces as a failed cast inside acceptThrows.
    @JvmField
    val primary : Any?
    @JvmField
    val secondary : Any?
    @JvmField
    val tertiary : Any?

    constructor(topHat : Any?, primaire : Any?, butRoundBY : Int, secondaire : Any?)
    {
        // Arguments are stored by position: topHat goes to primary, primaire to secondary and
        // secondaire to tertiary.
        selector = butRoundBY
        primary = topHat
        secondary = primaire
        tertiary = secondaire
    }

    // Here the MNAction passed third is stored in secondary and the second argument in tertiary,
    // so a caller lists the action after the other payload.
    constructor(topHat : Any?, secondaire : Any?, primaire : MNAction, butRoundBY : Int)
    {
        selector = butRoundBY
        primary = topHat
        tertiary = secondaire
        secondary = primaire
    }

    // Each branch first casts value to the type its producer delivers, then works on the slots.
    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(value: Any?)
    {
        when(selector)
        {
            // Runs when an un-cheer request fails: the PostCard is set back to cheered, the object
            // returned by updateCheerState(true) gets the id and createdAt of the CheerData in
            // tertiary, and the action in secondary is then invoked.
            0 ->
            {
                val error = value as CommandError
                Timber.w("Un-Cheer Failed: ${error.message}")

                (primary as PostCard).updateCheerState(true).run {
                    id = (tertiary as CheerData).id
                    createdAt = (tertiary as CheerData).createdAt
                }

                // The action goes through MNCallback.safeInvoke rather than a direct run call.
                MNCallback.safeInvoke(secondary as MNAction)
            }

            // Each delivered BugAttachment is attached to the report, the counter in secondary is
            // decremented and the DeferredAction runs; because a Ref.IntRef is a mutable box,
            // every consumer built with the same IntRef counts down the same number.
            1 ->
            {
                val attachment = value as BugAttachment
                (primary as BugReport).attachFile(attachment)
                (secondary as Ref.IntRef).element--
                (tertiary as DeferredAction).run()
            }

            2 ->
            {
                val handler : FlexSpaceFailureHandler = (primary as FlexSpaceFailureHandler)
                val target : MNConsumer<Any?> = secondary as MNConsumer<Any?>
                val fragment : FlexSpaceCollectionFragment = tertiary as FlexSpaceCollectionFragment
                val error : CommandError = value as CommandError
                // All three slots and the error are handed unchanged to
                // FlexSpaceFailureHandler.handleFailure, which owns the handling.
                FlexSpaceFailureHandler.handleFailure(handler, target, fragment, error)
            }

            // The fetch job is started inside the PromoCardComponent's lifecycleScope, so the
            // coroutine is cancelled when that component's lifecycle is destroyed.
            3 ->
            {
                val promoCard = value as PromoCardModel
                (primary as PromoCardComponent).lifecycleScope.launch {
                    FlexSpaceCollectionFetchJob(
                        secondary as FlexSpaceCollectionFragment,
                        tertiary as SearchResultData
                    )
                }
            }

            // A true result forwards the AppSessionResult kept in tertiary to the consumer in
            // primary; false runs the rerouting action in secondary instead.
            4 ->
            {
                val friendOrFoe = value as Boolean
                if(friendOrFoe)
                {
                    Timber.w("User Membership was Valid!")
                    (primary as MNConsumer<Any?>).accept(tertiary as AppSessionResult)
                }
                else
                {
                    Timber.w("Detected User Membership Problems. Rerouting...")
                    (secondary as MNAction).run()
                }
            }

            5 ->
            {
                val answerList = value as RequestAccessAnswerListData
                with(ExternalOnboarding) {
                    // Questions come from the bundle of the membership status data in primary and
                    // are set before the delivered answers are restored; the same status data is
                    // then stored on the ExternalMembershipStatus before the action runs.
                    requestAccess.questions = (primary as ExternalMembershipStatusData).bundle.profileQuestions
                    requestAccess.restoreAnswers(answerList.answers)
                    (tertiary as ExternalMembershipStatus).statusData = primary as ExternalMembershipStatusData
                }

                (secondary as MNAction).run()
            }

            6 ->
            {
                val error = value as CommandError
                when
                {
                    // Only a 404 is treated as recoverable: the PRIVATE_QUESTIONS_UNANSWERED
                    // problem is both recorded on the status in primary and passed to the consumer
                    // in secondary, while every other error goes to the consumer in tertiary.
                    error.isStatus(404) ->
                    {
                        Timber.d("No Invite Request. Answers Required (Recoverable)!")
                        ExternalMembershipProblem.PRIVATE_QUESTIONS_UNANSWERED
                            .also {
                                (primary as ExternalMembershipStatus).problem = it
                                (secondary as MNConsumer<Any?>).accept(it)
                            }
                    }

                    else -> (tertiary as MNConsumer<Any?>).accept(error)
                }
            }

            /**
             * secondary callback has no params
             */
            7 ->
            {
                val getIt = value as CommandError
                val customErrorHandler = primary as MBFragment
                val modelCoDependent = tertiary as ExternalNonpaidPlanBuyFragmentModel
                val whatDoYouToDoTo = secondary as MNAction

                when(getIt.status)
                {
                    // A 410 means the chosen plan is gone, so the current network is fetched
                    // again; the ActionConsumer wraps the model with code 24 and the
                    // OpenProfileEditAction carries the error, fragment and follow-up action.
                    HttpURLConnection.HTTP_GONE ->
                    {
                        Timber.w("Selected Plan is no longer valid. Redirecting Onboarding...")

                        NetworkPresenter.getNetwork(
                            customErrorHandler,
                            Network.current().id,
                            false,
                            ActionConsumer(modelCoDependent, 24),
                            OpenProfileEditAction(3, modelCoDependent, getIt, customErrorHandler, whatDoYouToDoTo)
                        )
                    }

                    else ->
                    {
                        Timber.w("Buy Bundle Failed with Error: %s", getIt.message)
                        // Any status other than 410 is left to the model's own buy-error handling
                        // with the same fragment and action.
                        modelCoDependent.handleBuyError(getIt, customErrorHandler, whatDoYouToDoTo)
                    }
                }
            }

            // Success hands the raise-curtain model in secondary to the consumer in primary;
            // failure signs the user out through the SubscriptionHandler in tertiary.
            8 ->
            {
                val fetched = value as Boolean
                if(fetched)
                {
                    Timber.d("Initial Fetch Success")
                    (primary as MNConsumer<Any?>).accept(secondary as ExternalRaiseCurtainFragmentModel)
                }
                else
                {
                    Timber.e("Initial Fetch Failed. Signing Out.")
                    App.signOut(tertiary as SubscriptionHandler)
                }
            }

            // The footer's next button is marked idle first, so it leaves its busy state whether
            // or not permission was granted.
            9 ->
            {
                val granted = value as Boolean
                (primary as ExternalOnboardingFooterModel).markNextButtonIdle()
                if(!granted)
                {
                    Timber.d("Location Permission Denied")
                }
                else
                {
                    // Location is enabled and a raw location requested before the coordinates are
                    // read back from LocationTracker.
                    LocationTracker.enableLocation(true)
                    LocationTracker.requestRawLocation()

                    val latitude = LocationTracker.getLocationLatitude(true)
                    val longitude = LocationTracker.getLocationLongitude(true)
                    (secondary as ExternalShareLocationFragmentModel).let { model ->
                        if(latitude != null && longitude != null && LocationTracker.areValidCoordinates(latitude, longitude))
                        {
                            // Coordinates are written only when both are non-null and pass
                            // areValidCoordinates; otherwise the location-services error is shown
                            // and the user is not changed.
                            with(User.current()) {
                                this.latitude = latitude
                                this.longitude = longitude

                                // commitChanges gets DispatchAction(model, 18) and
                                // ShareLocationFailureAction(model, 1), so both outcomes are
                                // routed back to the share-location model.
                                commitChanges(
                                    tertiary as SubscriptionHandler,
                                    DispatchAction(model, 18),
                                    ShareLocationFailureAction(model, 1)
                                )
                            }
                        }
                        else {
                            DialogUtil.showError(R.string._error_services_location)
                        }
                    }
                }
            }

            10 ->
            {
                val result = value as AppSessionResult
                if(result.isSuccess)
                {
                    Timber.d("Sign Up Success!")
                    (primary as ExternalNetworkJoinSignUpFragmentModel).let { model ->
                        when(model.contextualNetwork.isPaid)
                        {
                            // Paid networks first create a membership status from the bundle id,
                            // plan id and bundle invite token in
                            // ExternalOnboarding.userCredentials; the RefreshRunnable only runs
                            // after that, wrapped in DispatchAction with code 21.
                            true ->
                            {
                                AppSession.membershipStatus.createMembershipStatus(
                                    model.handler,
                                    ExternalOnboarding.userCredentials.bundle.id,
                                    ExternalOnboarding.userCredentials.plan.id,
                                    ExternalOnboarding.userCredentials.bundleInviteToken,
                                    DispatchAction(secondary as RefreshRunnable, 21),
                                    SignUpFlowHandler(model, tertiary as SignUpErrorConsumer, 0)
                                )
                            }

                            else -> (secondary as RefreshRunnable).run()
                        }
                    }
                }
                else
                {
                    Timber.w("Sign Up Failed. Routing Error...")
                    // Every error code, whether 100, 110, 2 or any other, passes the original
                    // error to the SignUpErrorConsumer; the branches differ only in their log
                    // message.
                    when (result.errorCode)
                    {
                        100 ->
                        {
                            Timber.w("External authorization failed. Bubbling error up...")
                            (tertiary as SignUpErrorConsumer).accept(result.originalError)
                        }

                        110 ->
                        {
                            Timber.w("Account already exists. Bubbling error up...")
                            (tertiary as SignUpErrorConsumer).accept(result.originalError)
                        }

                        2 ->
                        {
                            Timber.w("Unexpected result from server. Bubbling error up...")
                            (tertiary as SignUpErrorConsumer).accept(result.originalError)
                        }

                        else ->
                        {
                            Timber.w("Unknown App Session Error. Bubbling error up...")
                            (tertiary as SignUpErrorConsumer).accept(result.originalError)
                        }
                    }
                }
            }

            11 ->
            {
                // The strength is always stored on the model, but the password message is
                // refreshed only while the field has focus and its current text equals the text in
                // tertiary, so a result computed for other text does not change the message.
                val strength = value as PasswordStrengthData
                (primary as ExternalSignUpFragmentModel).let {
                    it.passwordStrength = strength
                    it.passwordModel.let { pass ->
                        if((tertiary as String?) == pass.inputText[it.handler] && pass.hasFocus)
                        {
                            it.updatePasswordMessage()
                            // The explicit LEFT_MESSAGE notification lets observers of that
                            // property pick up the updated message.
                            pass.markPropertyChanged("LEFT_MESSAGE")
                        }
                    }

                    // The sign-up button is enabled exactly when the strength result is not a
                    // reject; the optional action in secondary runs last and is skipped when null.
                    it.signUpButtonModel.let { create ->
                        create.markEnabled(!strength.reject)
                        create.markDirty() }
                }
                (secondary as MNAction?)?.run()
            }

            // On a failed resubscribe the button is returned to idle, the bundle and plan ids are
            // logged with the error, and the error dialog is shown.
            12 ->
            {
                val error = value as CommandError
                SettingsPlanFragment.Companion.run {
                    (primary as LegacyButtonModel).markIdle()
                    Timber.d("Could not resubscribe to bundle %s with plan %s because: %s",
                        (secondary as SettingsPlanFragment).bundle.id,
                        (tertiary as PlanData).id,
                        error.message
                    )
                    DialogUtil.showError(error)
                }
            }

            13 ->
            {
                val checkBox = value as CheckBoxModel
                StrictPrivacyPopup.run {
                    // While a consent request is pending, checkbox changes leave the button alone;
                    // otherwise the button's enabled state follows the checkbox.
                    if((primary as StrictPrivacyPopup).consentPending)
                        return@run

                    ((secondary as ButtonComponent).model as ButtonModel).markEnabled((tertiary as CheckBoxComponent).model.isChecked)
                }
            }

            // After a failed consent request the button is re-enabled to match the checkbox and
            // made idle, and consentPending is cleared so checkbox changes in the selector 13
            // branch update the button again.
            14 ->
            {
                val e = value as CommandError
                StrictPrivacyPopup.run {
                    val enabled = (secondary as CheckBoxComponent).model.isChecked
                    (primary as ButtonModel).run {
                        markEnabled(enabled)
                        markIdle()
                    }

                    (tertiary as StrictPrivacyPopup).consentPending = false
                    DialogUtil.showError(e)
                }
            }

            15 ->
            {
                val hashtag = value as String
                Timber.d("Selected Hashtag: %s", (primary as HashtagData).text)
                // The item passed to the adapter's selectionCallback is looked up in mItems by the
                // view holder's current bindingAdapterPosition, not taken from the delivered
                // string.
                MNCallback.safeInvoke((secondary as HashtagAdapter).selectionCallback,
                    (secondary as HashtagAdapter).mItems[(tertiary as HashtagAdapter.ViewHolder).bindingAdapterPosition])
            }

            // Bundle and plan are forwarded to the view holder's click listener unchanged.
            16 ->
            {
                (primary as DiscoveryCardAdapter.BundleViewHolder).onButtonClickListener(
                    (secondary as BundleThinData),
                    (tertiary as PlanData)
                )
            }

            // Walks one page of upcoming event instances and fetches Space indicators for events
            // that start soon, paging on while the whole page is within the window and stopping at
            // the first event outside it.
            17 ->
            {
                val events = value as ListData<EventInstanceData>
                val action = secondary as ErrorRetryConsumer
                if(!events.isEmpty())
                {
                    for(event in events.items)
                    {
                        val e = Event(event.event)
                        // The result is compared with the configured minutes converted to
                        // milliseconds; for example a setting of 30 gives 1,800,000, so an event
                        // starting in 10 minutes is fetched and one starting in 45 ends the walk.
                        val timeToStart = TimeWizard.epochTimeDifference(
                            1L,
                            System.currentTimeMillis(),
                            e.eventStart.toInstant().toEpochMilli(),
                            false
                        )
                        // events starting within the time to live get their Space's indicators fetched
                        if(timeToStart < AppConfig.eventIndicatorFetchTimeToLiveMinutes.toDuration(DurationUnit.MINUTES).inWholeMilliseconds)
                        {
                            // The Space id is added to fetchingSpaceIds before fetchIndicators is
                            // called, so a later event of the same Space on this page does not
                            // start a second fetch.
                            if(!IndicatorsRepository.fetchingSpaceIds.contains(e.spaceTag.id))
                            {
                                IndicatorsRepository.fetchingSpaceIds.add(e.spaceTag.id)
                                IndicatorsRepository.fetchIndicators(e.spaceTag.id,false)
                                {
                                    // The stored indicators are a copy with this event attached,
                                    // replacing any earlier entry for the Space.
                                    indicators -> IndicatorsRepository.indicatorsBySpace.put(e.spaceTag.id, indicators.copy(event = e))
                                }
                            }
                            continue
                        }
                        // The first event outside the window runs the action and returns, so no
                        // further events are checked and no next page is requested.
                        action.run()
                        return
                    }

                    // every event of this page was within the time to live, so load the next page
                    val index = events.items.last().index
                    (tertiary as CodedConsumer).also {
                        // The next page asks for 20 upcoming instances starting at the last item's
                        // index; the new consumer keeps the same action and CodedConsumer but
                        // carries the index in primary, so an empty later page skips the clearing
                        // below.
                        NetworkPresenter.getSpaceEventInstances(
                            MBApplication.getMainActivity(),
                            Network.current().id,
                            "upcoming",
                            index,
                            20,
                            MultiCallbackConsumer(index, action, 17, it),
                            it)
                    }
                    return
                }

                // no upcoming events from the first page on: clear the event of every Space's indicators
                if((primary as String?) == null)
                {
                    // With primary null the request was the first page, so every stored indicator
                    // entry is replaced by a copy whose event is Event.EMPTY.
                    val indicatorsBySpace = IndicatorsRepository.indicatorsBySpace
                    for(indicators in indicatorsBySpace.values)
                    {
                        indicatorsBySpace.put(indicators.spaceId, indicators.copy(event = Event.EMPTY))
                    }
                }
                // The action runs after an empty page in both cases, cleared or not.
                action.run()
            }
            18 ->
            {
               val hasPermission = value as Boolean

                // Contacts are fetched only when permission was granted; a denial does nothing in
                // this branch.
                if(hasPermission)
                {
                    PhoneContactsHandler.fetchContactPhoneList(
                        primary as InviteFragment,
                        CaseDispatcher(
                            tertiary as ContactsConsumer,
                            0
                        ),
                        secondary as ResultConsumer
                    )
                }
            }

            19 ->
            {
                val button = value as ButtonModel
                // The debounced action is built from the account-management model, the button in
                // secondary, code 5 and the handler, and run through a new MNDebouncer on each
                // call.
                MNDebouncer().debouncedAction(AccountManagementDebounceAction(primary as ExternalAccountManagementFragmentModel, secondary as ButtonModel,5, tertiary as SubscriptionHandler)).run()
            }

            // Both consumers are passed to the list's handleBooleanResult.
            20 ->
            {
                val result = value as Boolean
                EventsList.Companion.run {
                    (primary as EventsList).handleBooleanResult(secondary as MNConsumer<Any?>, tertiary as MNConsumer<Any?>)
                }
            }

            21 ->
            {
                val moreMenuResult = value as MoreMenuResult
                EventsList.Companion.run {
                    // For menu actions matching 8 or 7, a recurring event card reloads the whole
                    // list, while a single event removes only the instance in tertiary.
                    if(moreMenuResult.menuAction.isEqualAny(8, 7))
                    {
                        if ((primary as EventCard).isRecurring)
                            (secondary as EventsList).refreshList(true)
                        else
                            (secondary as EventsList).removeItem(tertiary as EventInstanceData)
                    }
                }
            }

            // The token refresh job is launched in the SubscriptionHandler's lifecycleScope with
            // the delivered token.
            22 ->
            {
                val token = value as UserTokenData
                AppSession.run {
                    (primary as SubscriptionHandler).lifecycleScope.launch {
                        TokenRefreshJob(token, secondary as MultiCallback, tertiary as MNConsumer<Any?>)
                    }
                }
            }

            23 ->
            {
                val noData = value as UserData
                AppSession.run {
                    Timber.d("User network membership restored! Refreshing user...")
                   // The current user is refreshed with ErrorRetryConsumer(12) around the action
                   // in secondary and SessionResultConsumer(17) around the consumer in tertiary.
                   User.current().refresh(
                        primary as SubscriptionHandler,
                        ErrorRetryConsumer(12, secondary as MNAction),
                        SessionResultConsumer(17, tertiary as MNConsumer<Any?>)
                    )
                }
            }

            24 ->
            {
                val token = value as UserTokenData

                AppSession.run {

                    (primary as SubscriptionHandler).lifecycleScope.launch {
                        // The credentials job receives the delivered token, the same handler whose
                        // scope launches it, the consumer and the stored credentials.
                        ExternalCredentialsJob(token, (primary as SubscriptionHandler), (secondary as MNConsumer<Any?>), tertiary as ExternalUserCredentials)
                    }
                }
            }

            25 ->
            {
                // The delivered list is passed as the attendees, together with the broadcast,
                // consumer and meeting data.
                val attendees = (value as List<*>)

                LiveBroadcast.run {
                    joinMeeting(
                        primary as LiveBroadcast,
                        secondary as MNConsumer<Any?>,
                        (tertiary as ChimeMeetingData),
                        attendees
                    )
                }
            }

            26 ->
            {
                val member = value as SelectableMemberModel
                (primary as SelectableMemberModel).run {
                    // Disabled members ignore taps entirely, so neither the fragment nor the
                    // selection state changes.
                    if(!isEnabled)
                        return@run

                    val selected = isSelected
                    // An unselected member is selected and a selected one deselected; the fragment
                    // gets the delivered member's data while the state read and flipped belongs to
                    // the model in primary.
                    when(!selected)
                    {
                        true ->
                        {
                            (secondary as ConversationMemberFragment).handleSelectAction(member.memberData)
                        }

                        else -> (secondary as ConversationMemberFragment).handleDeselectAction(member.memberData)
                    }

                    // notifyDataSetChanged redraws every row after the flip.
                    isSelected = !selected
                    (tertiary as LegacyComponentAdapter).notifyDataSetChanged()
                }
            }

            27 ->
            {
                val content = value as String
                (primary as ButtonModel).let {
                    // The button text is reset to R.string.more and the delivered text becomes the
                    // composer's draft; both models are marked dirty before the action in
                    // secondary runs.
                    it.buttonText = MNString.fromStringRes(R.string.more)
                    it.markDirty()

                    (tertiary as LegacyBaseConversationDetailFragment).composer.model.run {
                        draft.updateContent(content)
                        markDirty()
                    }
                }

                (secondary as MNAction).run()
            }

            28 ->
            {
                (primary as CommentModel).let {
                    Timber.d("Comment [${it.comment.id}] Cheer Icon Clicked")
                    // The cheer toggle is routed through the post detail fragment, with
                    // CommentCheerToggleCallback code 1 reporting back to the comment component.
                    it.comment.toggleCheer(
                        secondary as PostDetailFragment,
                        CommentCheerToggleCallback(tertiary as CommentComponent, 1)
                    )
                }
            }

            else ->
            {
                // Any selector not matched above lands here: the button goes idle, the
                // pending-invite flag is set only when the space is a FlexSpace, and the fragment
                // shows its join-request state.
                BaseAboutFragment.Companion.run {
                    (primary as LegacyButtonModel).markIdle()

                    ((secondary as OwnableSpace) as? FlexSpace)?.hasPendingInviteRequest = true
                    (tertiary as BaseAboutFragment<*>).showJoinRequestState()
                }
            }
        }
    }
}
