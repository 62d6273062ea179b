package com.syrino.android.app.network

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.AppConfigData
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.TaxData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.lang.reflect.Type
import timber.log.Timber

/** The app's backend requests: each names its command and hands it with its callbacks to [execute]. */
object NetworkPresenter
{
    // ----------------------------------------------------------------------------------------------------
    // App
    // ----------------------------------------------------------------------------------------------------

    /** Fetches the app configuration (maintenance message, links...). */
    @JvmStatic
    fun getAppConfig(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<in AppConfigData>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "getAppConfig", emptyMap(), AppConfigData::class.java, onSuccess, onError)

    /**
     * Fetches the maintenance message text at [url]. There is no error callback: a failed fetch
     * gives an empty message, which the caller replaces with its default text.
     */
    @JvmStatic
    fun getMaintenanceMessage(handler: SubscriptionHandler?, url: String, onComplete: MNConsumer<in String>) =
        execute(handler, "getMaintenanceMessage", mapOf("url" to url), String::class.java, onComplete,
                MNConsumer<CommandError> { error ->
                    Timber.w("Could not fetch the maintenance message: ${error.message}")
                    onComplete.accept("")
                })

    /** Sends a diagnostic [message] filed under [label] to the server log. */
    @JvmStatic
    fun sendClientLog(label: String, message: String, onError: MNConsumer<in CommandError>) =
        execute(null, "sendClientLog", mapOf("label" to label, "message" to message), Unit::class.java,
                MNConsumer<Any?> { }, onError)

    // ----------------------------------------------------------------------------------------------------
    // Session
    // ----------------------------------------------------------------------------------------------------

    /** Fetches the network the app belongs to, as seen with the current tokens. */
    @JvmStatic
    fun getCurrentNetwork(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<in NetworkData>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "getCurrentNetwork", emptyMap(), NetworkData::class.java, onSuccess, onError)

    /** Fetches the user the current user token belongs to. */
    @JvmStatic
    fun getCurrentUser(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<in UserData>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "getCurrentUser", emptyMap(), UserData::class.java, onSuccess, onError)

    /** Revokes [userToken] on the server, ending that session. */
    @JvmStatic
    fun revokeUserToken(
        handler: SubscriptionHandler?,
        userToken: String,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "revokeUserToken", mapOf("user_token" to userToken), Unit::class.java,
                MNConsumer<Any?> { onSuccess.run() }, onError)

    /** Deletes the current user's account on the current network. */
    @JvmStatic
    fun deleteCurrentUser(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<in CommandError>) =
        execute(handler, "deleteCurrentUser", emptyMap(), Unit::class.java, MNConsumer<Any?> { onSuccess.run() }, onError)

    // ----------------------------------------------------------------------------------------------------
    // Content
    // ----------------------------------------------------------------------------------------------------

    /** Fetches the current user's chat conversations. */
    @JvmStatic
    fun getConversations(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<in List<ConversationData>>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "getConversations", emptyMap(), object : TypeToken<ArrayList<ConversationData>>() {}.type,
                onSuccess, onError)

    /** Fetches the first page of the feed of space [spaceId], as the backend sends it. */
    @JvmStatic
    fun getFeed(
        handler: SubscriptionHandler?,
        spaceId: Long,
        onSuccess: MNConsumer<in JsonObject>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "getFeed", mapOf("space_id" to spaceId, "page" to 1), JsonObject::class.java,
                onSuccess, onError)

    // ----------------------------------------------------------------------------------------------------
    // Payments
    // ----------------------------------------------------------------------------------------------------

    /** Fetches the full bundle [bundleId]; [bundleInviteToken] opens a bundle the user was invited to. */
    @JvmStatic
    fun getBundle(
        handler: SubscriptionHandler?,
        bundleId: Long,
        bundleInviteToken: String?,
        onSuccess: MNConsumer<in BundleData>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "getBundle", mapOf("bundle_id" to bundleId, "bundle_invite_token" to bundleInviteToken),
                BundleData::class.java, onSuccess, onError)

    /** Fetches the tax due on [planId] of [bundleId] for the given address and optional tax id. */
    @JvmStatic
    fun getTaxInfo(
        handler: SubscriptionHandler?,
        bundleId: Long,
        planId: Long,
        addressZip: String,
        addressCountryCode: String,
        taxId: String?,
        onSuccess: MNConsumer<in TaxData>,
        onError: MNConsumer<in CommandError>
    ) = execute(
            handler,
            "getTaxInfo",
            mapOf("bundle_id" to bundleId, "plan_id" to planId, "address_zip" to addressZip,
                  "address_country_code" to addressCountryCode, "tax_id" to taxId),
            TaxData::class.java,
            onSuccess,
            onError)

    // ----------------------------------------------------------------------------------------------------
    // Settings
    // ----------------------------------------------------------------------------------------------------

    /** Fetches one page of the user's notification settings for the spaces they joined. */
    @JvmStatic
    fun getSpacesNotificationSettings(
        handler: SubscriptionHandler?,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<in ArrayList<NotificationSettingsData>>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "getSpacesNotificationSettings", mapOf("page" to page, "per_page" to perPage),
                object : TypeToken<ArrayList<NotificationSettingsData>>() {}.type, onSuccess, onError)

    // ----------------------------------------------------------------------------------------------------
    // Transport
    // ----------------------------------------------------------------------------------------------------

    /**
     * Runs [command] with [params] and answers [onSuccess] with the response read as [responseType],
     * or [onError] with the failure. No backend connection exists in this build, so every command
     * fails with a "not connected" error.
     */
    private fun <T> execute(
        handler: SubscriptionHandler?,
        command: String,
        params: Map<String, Any?>,
        responseType: Type,
        onSuccess: MNConsumer<in T>,
        onError: MNConsumer<in CommandError>
    )
    {
        Timber.w("Command $command${params.keys} (handler: $handler) failed: not connected")
        onError.accept(CommandError(CommandError.STATUS_NO_RESPONSE, "not connected"))
    }
}
