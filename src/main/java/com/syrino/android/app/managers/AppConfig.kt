package com.syrino.android.app.managers

import app.session.flow.SessionResultConsumer
import com.google.firebase.messaging.FirebaseMessaging
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.services.RegistrationIntentService
import com.syrino.android.data.json.AppConfigData
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

/** The app configuration fetched from the backend at boot: maintenance message and help page. */
object AppConfig
{
    private var config: AppConfigData? = null

    /** Events starting within this many minutes get their space's indicators fetched: the configuration's value, else 30. */
    @JvmStatic
    val eventIndicatorFetchTimeToLiveMinutes: Int
        get() = config?.eventIndicatorFetchTimeToLiveMinutes ?: 30

    /** A configuration was fetched and names a maintenance message to show. */
    @JvmStatic
    val hasMaintenanceMessageUrl: Boolean
        get() = !config?.maintenanceMessageUrl.isNullOrBlank()

    /** The address of the maintenance message; empty when there is none. */
    @JvmStatic
    fun getMaintenanceMessageUrl(): String = config?.maintenanceMessageUrl.orEmpty()

    /**
     * The address of the current user's events calendar on the backend, for a calendar app to
     * subscribe to: with [webcal] as a webcal link (the device's calendar app), else as https.
     */
    @JvmStatic
    fun getSyncCalendarLinkForUser(webcal: Boolean): String {
        val link = Config.getServerUrl() + "calendar/events.ics?user_id=" + com.syrino.android.data.models.User.current().id
        return if (webcal) link.replaceFirst(Regex("^https?"), "webcal") else link
    }

    /** The help page for support requests; empty when there is none. */
    @JvmStatic
    fun getHelpPageLink(): String = config?.helpPageUrl.orEmpty()

    /** The help page for support requests; empty when there is none. */
    @get:JvmName("helpPageLinkValue")
    val helpPageLink: String
        get() = getHelpPageLink()

    /** The most bytes a video upload may have: the configuration's limit, else 512 MB. */
    @JvmStatic
    fun getMaxVideoUploadBytes(): Long = config?.maxVideoUploadBytes?.takeIf { it > 0 } ?: (512L * 1024 * 1024)

    /** The app's terms of use page; empty when the configuration names none. */
    @JvmStatic
    fun getTermsOfUseLink(): String = config?.termsOfUseUrl.orEmpty()

    /** The app's privacy policy page; empty when the configuration names none. */
    @JvmStatic
    fun getPrivacyPolicyLink(): String = config?.privacyPolicyUrl.orEmpty()

    /** Where subscriptions bought through Apple are managed. */
    @JvmStatic
    fun getSubscriptionAppleManageLink(): String = APPLE_SUBSCRIPTIONS_URL

    /** Where subscriptions bought through Apple are managed. */
    @get:JvmName("subscriptionAppleManageLinkValue")
    val subscriptionAppleManageLink: String
        get() = getSubscriptionAppleManageLink()

    /**
     * Stops this device's push installation from listening to the topics (channels) it was
     * registered for, before another sign-in registers its own.
     */
    @JvmStatic
    fun unregisterInstallationChannel()
    {
        Timber.d("Unregistering the push installation's channels")
        RegistrationIntentService.topics.forEach { FirebaseMessaging.getInstance().unsubscribeFromTopic(it) }
        RegistrationIntentService.setTopics(emptyList())
    }

    /** The token the backend gave the app itself; empty before one was set up. */
    @JvmStatic
    var appToken: String = ""
        private set

    /** Keeps [token] as the app's own token. */
    @JvmStatic
    fun setupToken(token: String)
    {
        appToken = token
    }

    /** Makes [network], fetched or restored, the current network. */
    @JvmStatic
    fun injectSavedNetwork(network: Network)
    {
        Timber.d("Injecting Network: ${network.name} (${network.id})")
        Network.setCurrent(network)
    }

    private const val APPLE_SUBSCRIPTIONS_URL = "https://apps.apple.com/account/subscriptions"

    /** Where users report a problem: the help page for support requests; empty when there is none. */
    @JvmStatic
    fun getReportProblemLink(): String = getHelpPageLink()

    /** Fetches the configuration; [callback] gets a success result or the failure. */
    @JvmStatic
    fun fetch(handler: SubscriptionHandler?, callback: MNConsumer<in AppSessionResult>)
    {
        Timber.d("Fetching App Config...")
        NetworkPresenter.getAppConfig(handler, SessionResultConsumer(1, callback), SessionResultConsumer(2, callback))
    }

    /** Keeps the fetched configuration and reports success to [callback]. */
    fun onConfigLoaded(callback: MNConsumer<in AppSessionResult>, data: AppConfigData)
    {
        Timber.d("App Config Loaded")
        config = data
        MNCallback.safeInvoke(callback, AppSessionResult.success())
    }

    /** Keeps the previous configuration, if any, and reports the failure to [callback]. */
    fun onConfigFailed(callback: MNConsumer<in AppSessionResult>, error: CommandError)
    {
        Timber.w("Failed to fetch the app config: ${error.message} (HTTP ${error.status})")
        MNCallback.safeInvoke(callback, AppSessionResult.generalFailure(error))
    }
}
