// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (com.google.firebase:firebase-messaging),
// which is not available to this build: only what the app's callers use. No messages arrive
// without Firebase; topic subscriptions are only recorded.
package com.google.firebase.messaging

/** The app's Firebase messaging instance. */
class FirebaseMessaging private constructor()
{
    private val topics = LinkedHashSet<String>()

    /** Records that the app wants messages sent to [topic]. */
    @Synchronized
    fun subscribeToTopic(topic: String)
    {
        topics.add(topic)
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
