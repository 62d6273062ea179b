// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (com.google.firebase:firebase-messaging),
// the push token provider, which can't be had without Firebase's servers: only what the app's
// callers use. It hands each app process one token of its own (the real getToken() returns a
// Task; here the answer comes through the two callbacks, on the main thread). No messages arrive;
// topic subscriptions (and their removals) are only recorded.
package com.google.firebase.messaging

import android.os.Handler
import android.os.Looper
import java.util.UUID

/** The app's Firebase messaging instance. */
class FirebaseMessaging private constructor()
{
    private val topics = LinkedHashSet<String>()
    private val token = "stand-in-" + UUID.randomUUID()

    /** When set, token requests fail with it (as on a device without Play services). */
    @Volatile var tokenError: Exception? = null

    /** Asks for this device's push token: [onSuccess] gets it, or [onFailure] the reason. */
    fun getToken(onSuccess: (String) -> Unit, onFailure: (Exception) -> Unit)
    {
        val error = tokenError
        Handler(Looper.getMainLooper()).post { if (error != null) onFailure(error) else onSuccess(token) }
    }

    /** Records that the app wants messages sent to [topic]. */
    @Synchronized
    fun subscribeToTopic(topic: String)
    {
        topics.add(topic)
    }

    /** Records that the app no longer wants messages sent to [topic]. */
    @Synchronized
    fun unsubscribeFromTopic(topic: String)
    {
        topics.remove(topic)
    }

    /** The topics subscribed to so far. */
    @Synchronized
    fun subscribedTopics(): Set<String> = topics.toSet()

    companion object
    {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
