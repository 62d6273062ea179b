// Stand-in for the Intercom Android SDK's messenger client (io.intercom.android:intercom-sdk is not
// served from Maven Central): support conversations are kept in memory, with only the members the
// app calls.
package io.intercom.android.sdk

/** The support messenger: which conversations have replies the user has not read yet. */
class Intercom private constructor()
{
    private val unread = LinkedHashSet<String>()

    /** How many support conversations have unread replies. */
    val unreadConversationCount: Int
        get() = synchronized(unread) { unread.size }

    /** A support reply arrived in conversation [conversationId] (as Intercom's push would bring it). */
    fun receiveReply(conversationId: String) = synchronized(unread) { unread.add(conversationId) }

    /** The user opened the messenger: every conversation is read. */
    fun displayMessenger() = synchronized(unread) { unread.clear() }

    companion object
    {
        private val client = Intercom()

        /** The messenger client of this app. */
        @JvmStatic
        fun client(): Intercom = client
    }
}
