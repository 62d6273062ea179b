package com.syrino.android.contexts.services

import android.content.Context
import app.handlers.CallbackRouter
import app.handlers.ResultHandler
import com.google.firebase.messaging.FirebaseMessaging
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.User
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import timber.log.Timber

/**
 * Push notification registration: keeps the device's push token and the topics it listens to,
 * and tells the backend about the token.
 */
object RegistrationIntentService
{
    private const val PREFS_NAME = "push_registration"
    private const val KEY_TOKEN = "token"
    private const val KEY_TOPICS = "topics"

    private fun prefs() = MBApplication.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** The push token kept for this device; empty when there is none. */
    @JvmStatic
    fun getToken(): String = prefs().getString(KEY_TOKEN, null).orEmpty()

    /** Keeps [token] as this device's push token (empty to forget it). */
    @JvmStatic
    fun storeToken(token: String)
    {
        prefs().edit().putString(KEY_TOKEN, token).apply()
    }

    /** The topics this device listens to. */
    @JvmStatic
    val topics: Set<String>
        get() = prefs().getStringSet(KEY_TOPICS, null)?.toSet() ?: emptySet()

    /** Replaces the topics this device listens to. */
    @JvmStatic
    fun setTopics(topics: Collection<String>)
    {
        prefs().edit().putStringSet(KEY_TOPICS, topics.toSet()).apply()
    }

    /** Keeps [token] and registers it with the backend for this device's installation. */
    @JvmStatic
    fun updateFCMInstallation(token: String, onSuccess: MNAction, onError: MNConsumer<in CommandError>)
    {
        storeToken(token)
        Timber.d("Registering the push installation...")
        NetworkPresenter.updateFCMInstallation(null, token, onSuccess, onError)
    }

    /**
     * Registers this device for push once the app's core launches: the current network's and
     * user's topics, then the token from the push provider, which ResultHandler(19) sends to the
     * backend before subscribing the topics. Without a token the stored one is cleared
     * (CallbackRouter(14)).
     */
    @JvmStatic
    fun register()
    {
        setTopics(listOf("network-${Network.current().id}", "user-${User.current().id}"))
        FirebaseMessaging.getInstance().getToken(ResultHandler(19)::accept, CallbackRouter(14, ResultHandler(28))::accept)
    }
}
