package com.syrino.android.app.managers

import app.session.flow.SessionResultConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.AppConfigData
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

/** The app configuration fetched from the backend at boot: maintenance message and help page. */
object AppConfig
{
    private var config: AppConfigData? = null

    /** A configuration was fetched and names a maintenance message to show. */
    @JvmStatic
    val hasMaintenanceMessageUrl: Boolean
        get() = !config?.maintenanceMessageUrl.isNullOrBlank()

    /** The address of the maintenance message; empty when there is none. */
    @JvmStatic
    fun getMaintenanceMessageUrl(): String = config?.maintenanceMessageUrl.orEmpty()

    /** The help page for support requests; empty when there is none. */
    @JvmStatic
    fun getHelpPageLink(): String = config?.helpPageUrl.orEmpty()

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
