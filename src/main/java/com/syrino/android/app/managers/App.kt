/*
 * Holds the process-wide app state: an integer state code and a contrast setting, exposed through
 * @JvmStatic members so Java can call them without INSTANCE. Boot runs beginBoot, then
 * continueBoot, then finishBoot, which ends in membership validation, a reroute callback or
 * terminal failure; launchAppCore moves the state to 100 and shows MainFragment. initialFetch and
 * refresh build a ChainedExecutor of ordered tasks, but only from allowed states, and they turn an
 * error state back into 100 first. Most begin* methods first return early when the state is
 * already 888 or 999, so only the first error screen is shown. Results come back through callback
 * objects built with a numeric code, such as ResultConsumer, CodedConsumer or ChainedTaskAction.
 */
package com.syrino.android.app.managers

import com.syrino.android.app.realtime.Realtime
import app.actions.CodedConsumer
import app.actions.FlowActionRunnable
import app.dispatch.SwitchConsumer2
import app.dispatch2.BundleFetchCallback
import app.dispatch3.NetworkRefreshCallback
import app.dispatch3.SignedOutDismissCallback
import app.consumers2.ResultConsumer
import app.runnables.FlexSpaceCollectionsCallback
import app.session.flow.ChainedTaskAction
import app.session.flow.ConfigFetchCallback
import app.session.flow.LaunchBlock
import app.session.flow.RebootCallback
import app.session.flow.RefreshErrorCallback
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.theme.AppContrastMode
import com.syrino.android.app.time.DateTimeFormat
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.app.utils.FirebaseUtils
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.services.RegistrationIntentService
import com.syrino.android.data.constants.AppState
import com.syrino.android.data.models.User
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.ExternalOnboardingContainerFragment
import com.syrino.android.features.reviews.AppReviewHelper
import com.syrino.android.legacy.AppModel
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.ChainedExecutor
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.HtmlComponent
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.dialogs.SignedOutDialog
import com.syrino.android.ui.screens.ErrorFragment
import com.syrino.android.extensions.isEqualAny
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.system.exitProcess

/** The global application state model */
object App
{
    // Backing field for appContrastMode. It starts as FOLLOW_SYSTEM and lives only in this
    // object's memory, so it holds that value again each time the process starts.
    private var contrastMode = AppContrastMode.FOLLOW_SYSTEM
    // The getter and setter pass the value straight through, with no check and no change
    // notification, so any AppContrastMode is accepted.
    @JvmStatic
    var appContrastMode: AppContrastMode
        get() = contrastMode
        set(value) { contrastMode = value }

    // Raw state code. It is 0 until initialize sets it to 1, and only setState writes it, so every
    // change goes through that method's log line.
    private var state: Int = 0

    @JvmStatic
    val currentState: Int
        get() { return state }

    // The four predicates compare against fixed codes: 888 here, 999 for failed, 100 for normal
    // and 20 for pre-normal. The begin* methods pass these same literals to setState directly, so
    // changing a code means editing both the predicate and each of those calls.
    @JvmStatic
    val isErrorState: Boolean
        get() { return state == 888 }

    @JvmStatic
    val isFailedState: Boolean
        get() { return state == 999 }

    @JvmStatic
    val isNormalState: Boolean
        get() { return state == 100 }

    @JvmStatic
    val isPreNormalState: Boolean
        get() { return state == 20 }

    // ----------------------------------------------------------------------------------------------------
    // Core State
    // ----------------------------------------------------------------------------------------------------

    /** Updates the application state*/
    @JvmStatic
    fun setState(newState: Int)
    {
        // Both display strings are built before the assignment so the log shows the transition,
        // for example from 100 to 888. Any Int is accepted, and setting the current value again
        // still logs a change.
        val oldString = AppState.getDisplayString(state)
        val newString = AppState.getDisplayString(newState)
        Timber.d("State Change: [$oldString] --> [$newString]")
        state = newState
    }

    // ----------------------------------------------------------------------------------------------------
    // Application Initialization
    // ----------------------------------------------------------------------------------------------------

    /** Performs application initialization */
    @JvmStatic
    fun initialize()
    {
        Timber.d("Initializing Application...")

        Timber.d("Initial Housekeeping...")
        // Housekeeping runs in a fixed order before AppModel is initialized. If any of these calls
        // throws, setState(1) below is never reached and the state stays at its previous value.
        SharedPrefUtil.deprecateUnusedFields()
        HtmlComponent.clearCacheAndCookies()
        TimeKeeper.getInstance().markSystemBootDelta()

        Timber.d("Global Model Initialization...")
        AppModel.getInstance().initialize()

        Timber.d("Initialization Complete!")

        setState(1)
    }

    // ----------------------------------------------------------------------------------------------------
    // Application State Switches
    // ----------------------------------------------------------------------------------------------------

    /** Notifies the application that the connection was lost */
    @JvmStatic
    fun beginConnectionLost()
    {
        Timber.d("Launching Connection Lost Message...")

        // Early exit when the state is 888 or 999. The screen already shown stays in place and
        // this call changes nothing. Most begin* methods repeat this guard.
        if (currentState.isEqualAny(888, 999))
        {
            Timber.w("Already in an error or failed state!")
            return
        }

        // The state is set before any UI work. Any other begin* call made while the error fragment
        // is being shown therefore hits the guard above and returns.
        setState(888)

        // Open loading dialogs are closed before ErrorFragment is shown with the connection-lost
        // text and the RELAUNCH action.
        AppUtil.closeGlobalLoadingDialogs()
        FragmentNavigator.showFragment(
                ErrorFragment.create(
                        MNString.fromStringRes(R.string.error_connection_lost),
                        ErrorFragment.ResolutionAction.RELAUNCH
                ),
                true)
    }

    /** Notifies the application that it has crashed */
    @JvmStatic
    fun beginCrash(exception: Throwable)
    {
        // This path has no state guard, so it runs even when the state is already 888 or 999. It
        // logs the throwable, sets 999, closes loading dialogs and finishes the main activity if
        // there is one.
        Timber.e("============================")
        Timber.e(" APPLICATION CRASH DETECTED ")
        Timber.e("============================")
        Timber.e(exception)

        setState(999)

        AppUtil.closeGlobalLoadingDialogs()
        MBApplication.getMainActivity()?.finish()
        // exitProcess ends the process with status 1 and never returns, so no code after it would
        // run.
        exitProcess(1)
    }

    /** Notifies the application that it must resolve the provided command error */
    @JvmStatic
    fun beginErrorResolution(handler: SubscriptionHandler, error: CommandError,
                             onSuccess: MNConsumer<Boolean>, onError: MNConsumer<CommandError>)
    {
        // When a secondary activity is active, the error is stored on MBApplication and the main
        // activity is finished. Resolution is deferred, and neither onSuccess nor onError is
        // called on this path.
        if(MBApplication.isSecondaryActivityActive)
        {
            MBApplication.setDeferredCommandErrorForResolution(error)
            MBApplication.getMainActivity().finish()
            return
        }

        // Unlike the other begin* methods, this one never sets 888 itself. When it is rejected,
        // neither callback is called.
        if (currentState.isEqualAny(888, 999))
        {
            Timber.w("Error Resolution Failed: Already in an error or failed state!")
            return
        }

        // Deep-link state is cleared and reset before the network refresh starts.
        DeepLinkManager.clearAndReset()

        // A successful refresh goes to NetworkRefreshCallback and a failed one to
        // RefreshErrorCallback with code 2. beginPaymentResolution uses the same pair with code 0.
        Network.current()
                .refresh(
                        handler,
                        NetworkRefreshCallback(handler, error, onSuccess, onError),
                        RefreshErrorCallback(onError, error, 2)
                )
    }

    /** Notifies the application that it is under maintenance and shows the maintenance message */
    @JvmStatic
    fun beginMaintenance(handler: SubscriptionHandler)
    {
        Timber.d("Launching Maintenance Message...")

        if (currentState.isEqualAny(888, 999))
        {
            Timber.w("Already in an error or failed state!")
            return
        }

        // 888 is set before the asynchronous message fetch, so begin* calls made while the message
        // loads are rejected.
        setState(888)

        // ResultConsumer(17) receives the message text. When no URL is configured, it is given an
        // empty string directly and no network call is made.
        val onComplete = ResultConsumer(17)

        if (AppConfig.hasMaintenanceMessageUrl)
        {
            NetworkPresenter.getMaintenanceMessage(handler, AppConfig.getMaintenanceMessageUrl(), onComplete)
        }
        else
        {
            onComplete.accept("")
        }
    }

    /** Notifies the application that the user token is invalid to access the current network */
    @JvmStatic
    fun beginSessionExpired(handler: SubscriptionHandler, error: CommandError,
                            onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        Timber.d("Beginning Expired Session Resolution...")

        // Same guard as the others. Once past it, 888 is set before the token check, so the state
        // stays 888 even when onError is reported below.
        if (currentState.isEqualAny(888, 999))
        {
            Timber.w("Already in an error or failed state!")
            return
        }

        setState(888)

        // With no user token, the original error goes straight to onError, and the state remains
        // 888 until initialFetch, refresh or launchAppCore sets it to 100.
        if (!AppSession.hasUserToken())
        {
            Timber.d("Missing User Token. Bubbling Error Up.")
            MNCallback.safeInvoke(onError, error)
            return
        }

        // onSuccess reaches SignedOutDismissCallback only when the signed-out dialog is dismissed.
        // onError is not passed on this path.
        val dialog: MBDialog = SignedOutDialog()
        dialog.addOnDismissListener(SignedOutDismissCallback(handler, onSuccess))
        FragmentNavigator.showDialog(dialog)
    }

    /** Notifies the application that it must resolve a request that failed with HTTP 402 (payment required) */
    @JvmStatic
    fun beginPaymentResolution(handler: SubscriptionHandler, error: CommandError,
                               onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        Timber.d("Beginning Payment Resolution...")

        // Same deferral as in beginErrorResolution. It is checked before the state guard, so it
        // happens even in state 888 or 999.
        if(MBApplication.isSecondaryActivityActive)
        {
            MBApplication.setDeferredCommandErrorForResolution(error)
            MBApplication.getMainActivity().finish()
            return
        }

        // This method never changes the state itself.
        if (currentState.isEqualAny(888, 999))
        {
            Timber.w("Payment Resolution Failed: Already in an error or failed state!")
            return
        }

        // Three preconditions are checked in order, and each failure reports the original error to
        // onError: status 402, an originating space ID, and a current network. For example, a 401
        // error stops at this first check.
        if (!error.isStatus(402))
        {
            Timber.w("Payment Resolution Failed: " +
                    "The error isn't an HTTP 402: " +
                    "${error.status} (${error.message})")
            MNCallback.safeInvoke(onError, error)
            return
        }
        else if (!error.hasOriginatingSpaceId())
        {
            Timber.w("Payment Resolution Failed: " +
                    "Space ID missing from the provided error: ${error.message}")
            MNCallback.safeInvoke(onError, error)
            return
        }
        else if (!Network.hasCurrent())
        {
            Timber.w("Payment Resolution Failed: " +
                    "Current network required: ${error.message}")
            MNCallback.safeInvoke(onError, error)
            return
        }

        // Deep-link state is cleared only after all preconditions pass.
        DeepLinkManager.clearAndReset()

        // Branch order matters. If the space ID is the current network's, that network is
        // refreshed with code 0, even when the user is also a FlexSpace member. Otherwise a space
        // the user belongs to is refreshed through BundleFetchCallback with code 1. Any other
        // space opens the About popup, with onSuccess and onError as its handlers.
        when
        {
            error.isOriginatingSpaceCurrentNetwork() ->
            {
                Timber.d("Starting Payment Resolution for Network: " +
                                 "${error.originatingSpaceId}")
                Network.current()
                        .refresh(
                                handler,
                                NetworkRefreshCallback(handler, error, onSuccess, onError),
                                RefreshErrorCallback(onError, error, 0)
                        )
            }
            User.current().isFlexSpaceMember(error.originatingSpaceId) ->
            {
                Timber.d("Starting Payment Resolution for Space " +
                                 "${error.originatingSpaceId}")
                FlexSpace.refresh(
                        handler,
                        error.originatingSpaceId,
                        BundleFetchCallback(handler, error, onSuccess, onError),
                        RefreshErrorCallback(onError, error, 1)
                )
            }
            else ->
            {
                Timber.d("Space ${error.originatingSpaceId} needs to be purchased, " +
                                 "showing Space About popup!")
                ContentController.selectSpaceIdForAboutPopup(error.originatingSpaceId)
                                 .withSuccessHandler(onSuccess)
                                 .withErrorHandler(onError)
                                 .go()
            }
        }
    }

    /** Notifies the application that an upgrade is required and shows the provided message */
    @JvmStatic
    fun beginUpgradeRequired(message: String)
    {
        Timber.d("Launching Upgrade Required Message...")

        // Same guard as above. This path then sets 999 rather than 888, so refresh can later reset
        // it to 100 but initialFetch will reject it.
        if (currentState.isEqualAny(888, 999))
        {
            Timber.w("Already in an error or failed state!")
            return
        }

        setState(999)

        AppUtil.closeGlobalLoadingDialogs()
        // The caller's message is shown as given, with the FORCE_UPGRADE action.
        FragmentNavigator.showFragment(
                ErrorFragment.create(
                        MNString.fromString(message),
                        ErrorFragment.ResolutionAction.FORCE_UPGRADE
                ),
                true)
    }

    // ----------------------------------------------------------------------------------------------------
    // Main Application State Switches
    // ----------------------------------------------------------------------------------------------------

    /** Notifies the application that the provided error could not be resolved */
    @JvmStatic
    @JvmOverloads
    fun beginTerminalFailure(message: String = "")
    {
        Timber.d("Launching Terminal Failure Message...")

        if (currentState.isEqualAny(888, 999))
        {
            Timber.w("Already in an error or failed state!")
            return
        }

        // Terminal failure sets 888, not 999, so both initialFetch and refresh accept the state
        // afterward.
        setState(888)

        AppUtil.closeGlobalLoadingDialogs()
        // An empty or whitespace-only message falls back to R.string.error_failed. Either way the
        // RELAUNCH action is used.
        FragmentNavigator.showFragment(
                ErrorFragment.create(
                        if (message.isNotBlank()) MNString.fromString(message) else MNString.fromStringRes(R.string.error_failed),
                        ErrorFragment.ResolutionAction.RELAUNCH
                ),
                true)
    }

    /** Begins the application boot cycle */
    @JvmStatic
    fun beginBoot()
    {
        Timber.d("Starting Boot Initialization...")
        // Boot is handed to the ExternalOnboarding navigator. continueBoot logs a warning when it
        // runs while the current screen is not ExternalOnboardingContainerFragment.
        ExternalOnboarding.navigator.beginLaunch()
    }

    /** Fetches the network, space collections, user and content at application launch */
    @JvmStatic
    fun initialFetch(handler: SubscriptionHandler, onComplete: MNConsumer<Boolean>)
    {
        Timber.d("Performing Initial Fetch...")

        // Only states 3, 10, 20, 100 and 888 are accepted. Any other state reports false at once.
        // For example, after beginUpgradeRequired sets 999, this method returns false without
        // fetching.
        if (!currentState.isEqualAny(3, 10, 20, 100, 888))
        {
            Timber.w("Fetch Halted: " +
                    "Invalid Application Manager State: ${AppState.getDisplayString(currentState)}")
            MNCallback.safeInvoke(onComplete, false)
            return
        }

        // 888 is reset to 100 before fetching. If the fetch then fails, nothing here sets the
        // state back to 888.
        if (currentState == 888)
        {
            Timber.d("Clearing Error State for Fetch...")
            setState(100)
        }

        // The DateTimeFormat lookup is reset before each fetch chain. refresh does the same.
        DateTimeFormat.resetLookup()

        // Tasks are added in a fixed order: network, FlexSpace collections, user, content. execute
        // receives FlowActionRunnable(1) and CodedConsumer(20), and both wrap the same onComplete.
        ChainedExecutor()
            .apply {
                addTask(
                    ChainedExecutor.ChainedTask(
                        "Fetch Network",
                        true,
                        ChainedTaskAction(handler, 5)
                    )
                )
                addTask(
                    ChainedExecutor.ChainedTask(
                        "Fetch FlexSpace Collections (Optional)",
                        true,
                        ChainedTaskAction(handler, 0)
                    )
                )
                addTask(
                    ChainedExecutor.ChainedTask(
                        "Fetch User",
                        true,
                        ChainedTaskAction(handler, 1)
                    )
                )
                addTask(
                    ChainedExecutor.ChainedTask(
                        "Fetch Content",
                        true,
                        SwitchConsumer2(4)
                    )
                )
            }
            .execute(
                FlowActionRunnable(1, onComplete as MNConsumer<Any?>),
                CodedConsumer(20, onComplete)
            )
    }

    /** Part of the application boot process. Continues boot by fetching the app configuration */
    fun continueBoot(handler: SubscriptionHandler?, onRerouted: MNConsumer<Boolean>)
    {
        // This check only logs; boot continues from whatever screen is current.
        if (FragmentNavigator.getCurrentFragmentNonDialog() !is ExternalOnboardingContainerFragment)
            Timber.w("Continue Boot invoked from unexpected UI: ${FragmentNavigator.getCurrentFragmentNonDialog()}")

        Timber.d("Continuing Boot Initialization...")
        // handler may be null and is passed to AppConfig.fetch and ConfigFetchCallback as it is.
        AppConfig.fetch(handler, ConfigFetchCallback(handler, onRerouted))
    }

    /** Part of the application boot process. Finishes boot based on the current session state */
    fun finishBoot(handler: SubscriptionHandler?, onRerouted: MNConsumer<Boolean>)
    {
        // 3 is set before branching, and it is one of the states initialFetch accepts.
        setState(3)

        // Session codes 100, 11 and 10 have their own branches. Any other code leads to terminal
        // failure.
        when (AppSession.getCurrentState())
        {
            // Resuming leaves the APP_LAUNCH_TIME measure running. launchAppCore stops it, while
            // the other three branches cancel it.
            100 ->
            {
                Timber.d("Resuming Last Session...")
                beginMembershipValidation(handler, CodedConsumer(21, onRerouted))
            }
            // The current network is demoted and onRerouted receives false. The state stays 3 on
            // this path.
            11 ->
            {
                Timber.d("User Session Expired...")
                AppSession.demoteCurrentNetwork()
                onRerouted.accept(false)

                FirebaseUtils.cancelMonitor(FirebaseUtils.MeasureType.APP_LAUNCH_TIME)
            }
            10 ->
            {
                Timber.d("Single-Tenant Target Network is Gone!")
                // Here onRerouted(true) runs before beginTerminalFailure. In the else branch the
                // two calls run in the opposite order.
                onRerouted.accept(true)
                beginTerminalFailure()

                FirebaseUtils.cancelMonitor(FirebaseUtils.MeasureType.APP_LAUNCH_TIME)
            }
            else ->
            {
                Timber.e("Unexpected Session State on Boot! Session Error Code: ${AppSession.getCurrentState()}")
                beginTerminalFailure()
                onRerouted.accept(true)

                FirebaseUtils.cancelMonitor(FirebaseUtils.MeasureType.APP_LAUNCH_TIME)
            }
        }
    }

    /** Launches the core app experience which is managed by [MainFragment] */
    @JvmStatic
    fun launchAppCore(initialLaunch: Boolean)
    {
        Timber.d("Launching Application Core... Initial launch = $initialLaunch")

        // Without a logged-in session, this calls terminal failure (888) and does nothing else.
        if (!AppSession.isLoggedIn())
        {
            Timber.e("User Session Required to Launch Core!")
            beginTerminalFailure()
            return
        }

        // 100 is set before all later side effects, so refresh accepts calls made during them.
        setState(100)

        // App-start tracking for reviews happens only when initialLaunch is true.
        if(initialLaunch)
        {
            AppReviewHelper.trackAppStart()
        }

        ExternalOnboarding.clear()

        // A null user token is passed to Realtime as an empty string.
        Realtime.connect(AppSession.userToken.orEmpty())

        // FlexSpace collections are fetched in the background, with results sent to
        // FlexSpaceCollectionsCallback(8) and ResultConsumer(14). This method does not wait for
        // them before showing MainFragment.
        Network.current()
                .fetchFlexSpaceCollections(MBApplication.getMainActivity(),
                                           FlexSpaceCollectionsCallback(8),
                                           ResultConsumer(14))

        // The live-events check is started with true on every core launch.
        Network.current().getEventFeature().checkForLiveEvents(true)

        // Gift definitions are fetched only when gamification points are enabled on the current
        // network. Their results go to ResultConsumer(15).
        if (Network.current().isGamificationPointsEnabled())
            Network.current()
                    .fetchGiftDefinitions(MBApplication.getMainActivity(),
                                          FlexSpaceCollectionsCallback(8),
                                          ResultConsumer(15))

        NotificationManager.refresh()

        RegistrationIntentService.register()

        // With location on, the device's last location is read again (ResultHandler 14).
        if (com.syrino.android.app.utils.LocationTracker.isLocationEnabled)
            com.syrino.android.presenters.permission.DevicePermissionHandler.handlePermission(app.handlers.ResultHandler(14),
                com.syrino.android.presenters.permission.DevicePermissionHandler.Permission.LOCATION)

        // LaunchBlock is launched in the application scope and is not awaited.
        MBApplication.getScope().launch(block = LaunchBlock())

        // The third argument is 0 on the initial launch and 1 otherwise.
        FragmentNavigator.showFragment(MainFragment(), true, if (initialLaunch) 0 else 1)

        // The APP_LAUNCH_TIME measure is stopped here. The non-resume boot branches in finishBoot
        // cancel it instead.
        FirebaseUtils.stopMonitor(FirebaseUtils.MeasureType.APP_LAUNCH_TIME)
    }

    /** Common app reinitialization steps */
    @JvmStatic
    @JvmOverloads
    fun reboot(
            handler: SubscriptionHandler,
            onResult: MNConsumer<Boolean>,
            showError: Boolean = true
    )
    {
        // reboot does no state check. It fetches config and passes handler, onResult, showError
        // and code 0 to RebootCallback.
        AppConfig.fetch(handler, RebootCallback(handler, onResult, showError, 0))
    }

    /** General-purpose refresh operations at runtime */
    @JvmStatic
    @JvmOverloads
    fun refresh(
            handler: SubscriptionHandler,
            onComplete: MNConsumer<Boolean>,
            refreshContent: Boolean = true,
            refreshUser: Boolean = false,
            refreshNetwork: Boolean = false,
            refreshConfig: Boolean = false
    )
    {
        Timber.d("Performing General Refresh...")

        // The allowed states differ from initialFetch: 999 is accepted, but 3, 10 and 20 are not.
        // For example, a refresh during boot at state 3 reports false.
        if (!currentState.isEqualAny(100, 888, 999))
        {
            Timber.w(
                "Refresh Halted: " +
                    "Invalid Application Manager State: ${AppState.getDisplayString(currentState)}"
            )
            MNCallback.safeInvoke(onComplete, false)
            return
        }

        // Both 888 and 999 are reset to 100 before the chain runs.
        if (currentState.isEqualAny(888, 999))
        {
            Timber.d("Clearing Error State for Refresh...")
            setState(100)
        }

        DateTimeFormat.resetLookup()

        // Tasks run in the order config, network, user, content. With the defaults, only the
        // content tasks are added. If every flag is false, an empty chain is executed.
        ChainedExecutor()
            .apply {
                if (refreshConfig)
                {
                    addTask(
                        ChainedExecutor.ChainedTask(
                            "Refresh App Config",
                            true,
                            ChainedTaskAction(handler, 2)
                        )
                    )
                }
                if (refreshNetwork)
                {
                    addTask(
                        ChainedExecutor.ChainedTask(
                            "Refreshing Network",
                            true,
                            ChainedTaskAction(handler, 3)
                        )
                    )
                }
                if (refreshUser)
                {
                    addTask(
                        ChainedExecutor.ChainedTask(
                            "Refreshing User",
                            true,
                            ChainedTaskAction(handler, 4)
                        )
                    )
                }
                if (refreshContent)
                {
                    addTask(
                        ChainedExecutor.ChainedTask(
                            "Refresh Conversations",
                            true,
                            SwitchConsumer2(5)
                        )
                    )
                    addTask(
                        ChainedExecutor.ChainedTask(
                            "Refresh Notifications",
                            true,
                            SwitchConsumer2(6)
                        )
                    )

                    // The EVENTS flag is read while the chain is being built, not when the task
                    // runs.
                    if (
                        Network.current()
                            .isFeatureFlagEnabled(FeatureFlag.EVENTS)
                    )
                    {
                        // This is the only task in either chain built with false as its second
                        // argument.
                        addTask(
                            ChainedExecutor.ChainedTask(
                                "Checking for Live Events",
                                false,
                                SwitchConsumer2(7)
                            )
                        )
                    }
                }
            }
            .execute(
                FlowActionRunnable(5, onComplete as MNConsumer<Any?>),
                CodedConsumer(28, onComplete)
            )
    }

    /** Terminates the current user session */
    @JvmStatic
    @JvmOverloads
    fun signOut(handler: SubscriptionHandler, onComplete: MNConsumer<Boolean> = ResultConsumer(13))
    {
        // User.current() and Network.current() are read for the log before the session is
        // terminated.
        Timber.d("Sign Out User ${User.current().email} " +
                         "(${User.current().id}) from Network ${Network.current().id}")

        // The session is terminated with true, and the result reaches onComplete through
        // CodedConsumer(25). Java callers that pass only a handler get ResultConsumer(13).
        AppSession.terminateSession(handler, true, CodedConsumer(25, onComplete))
    }

    /** Terminates the current user's account on the current network */
    @JvmStatic
    @JvmOverloads
    fun leaveNetwork(
            handler: SubscriptionHandler,
            onComplete: MNConsumer<Boolean> = ResultConsumer(16)
    )
    {
        Timber.d(
            "Removing User ${User.current().email} " +
                    "(${User.current().id}) from Network ${Network.current().id}"
        )

        // The account is terminated, and the result reaches onComplete through CodedConsumer(22).
        // The default from @JvmOverloads is ResultConsumer(16).
        AppSession.terminateAccount(handler, CodedConsumer(22, onComplete))
    }

    /** Attempts to switch to the provided network
     * [networkId] The ID of the network to open.
     * [onComplete] A flag indicating whether a network switch is incoming or not */
    @JvmStatic
    fun switchToNetwork(handler: SubscriptionHandler, networkId: Long, onComplete: MNConsumer<Boolean>)
    {
        Timber.d("Switching to Network $networkId")
        Timber.e("Switch To Network was invoked on a Single Tenant Application Build!")
        // This method always reports false and never uses handler or networkId.
        MNCallback.safeInvoke(onComplete, false)
    }

    /** Diagnoses the membership status of the current session */
    fun beginMembershipValidation(handler: SubscriptionHandler?, onValidation: MNConsumer<Boolean>)
    {
        Timber.d("Beginning User Membership Validation...")
        // The membership diagnosis gets two CodedConsumers, 23 and 24, and both wrap the same
        // onValidation. handler may be null.
        AppSession.getMembershipStatus().diagnose(handler,
                CodedConsumer(23, onValidation),
                CodedConsumer(24, onValidation))
    }
}
