/*
 * Drives the chat features end to end from sign-in. It covers sending messages and thread replies;
 * realtime typing, message, removal and presence events; the conversation list and muting; private
 * conversations opened from a profile or from New chat; image attachments; and private chat
 * switched from elsewhere. Each test seeds server.store, reaches its screen through
 * openFlowersChat, openBensConversation or the Messages tab, then acts on Compose nodes and views
 * while polling both the screen and the store. Several tests fire realtime events only after the
 * app is seen subscribed to the matching channel. The Files provider answers the attachment test's
 * content URIs with a type chosen by extension.
 */
package com.syrino.android.features.chat

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Looper
import org.robolectric.Robolectric
import backend.ChatData
import backend.chatMessageRemoved
import backend.chatMessageSent
import backend.chatTyping
import backend.presenceChanged
import backend.privateChatToggled
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.navigation.commands.NavigateToProfile
import backend.BackendStore
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.features.chat.fragments.FlexSpaceConversationDetailFragment
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.settings.fragments.SettingsChatFragment
import com.syrino.android.utils.sendNavigationCommand
import android.widget.Switch
import org.junit.Assert.assertEquals
import com.syrino.android.data.models.User
import org.junit.After
import org.junit.Test
import com.syrino.android.features.chat.data.Conversations
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** The space chat, from the app's start against the backend and realtime stand-ins. */
@RunWith(RobolectricTestRunner::class)
class ChatTest : BackendAppTest() {

    private val store get() = server.store

    /** The app keeps its loaded conversations (and their mute state) for the process: each test starts without. */
    @After
    fun forgetConversations() = Conversations.clear()

    /**
     * The shown texts are captured when the wait begins, because the label string is built before
     * waitFor runs.
     */
    private fun waitForCompose(text: String) = Screens.waitFor("\"$text\" on screen (showing ${Screens.composeTexts(root)})") {
        Screens.composeNode(root, text) != null
    }

    /**
     * Every message goes to conversation 101; user 8 is the default sender, and the top-level
     * messages here keep parentId 0.
     */
    private fun message(id: Long, text: String, parentId: Long = 0, userId: Long = 8) = ChatData.Message().also {
        it.id = id; it.conversationId = 101; it.parentId = parentId; it.userId = userId; it.text = text
    }

    /** With private chats on, Ada opens the conversation with Ben from his profile. */
    private fun openBensConversation() {
        // Both private chat flags are added to the network before sign-in, since the profile's
        // Chat button is expected right after.
        store.network.featureFlags.addAll(listOf(FeatureFlag.PRIVATE_CHAT.key, FeatureFlag.INDIVIDUAL_PRIVATE_CHAT_CONTROL.key))
        signInToMain()
        sendNavigationCommand(NavigateToProfile(8L, forceFullProfile = true))
        Screens.waitFor("Ben's profile") { current() is ProfileFragment }
        waitForCompose("Chat")
        Screens.composeTap(root, "Chat")
        Screens.waitFor("the private conversation") { current() is PairConversationDetailFragment }
    }

    /** Ada opens the chat of Flowers, where she lands, through its chat tab. */
    private fun openFlowersChat() {
        // Message 2 replies to message 1, which gives the "1 reply" link used to open the thread.
        store.chat.messages.addAll(listOf(message(1, "Hello Ada"), message(2, "First reply", parentId = 1)))
        signInToMain()
        // Waits for one subscriber on space 101's channel, so realtime events fired by a test
        // reach the open chat.
        Screens.waitFor("listening to Flowers") { realtime.subscribers("private-space-101") == 1 }
        Screens.tap(root, "Chat")
        Screens.waitFor("the chat") { current() is FlexSpaceConversationDetailFragment }
        waitForCompose("Hello Ada")
    }

    // Job 1 --------------------------------------------------------------------------------------

    @Test
    fun spaceChatSendsMessagesAndThreadReplies() {
        openFlowersChat()
        // An empty message is not sent.
        Screens.composeTap(root, "Send")
        // Still only the two seeded messages: tapping Send with an empty composer added nothing.
        assertEquals(2, store.chat.messages.size)

        Screens.composeType(root, "chat_composer", "Tulips are up")
        Screens.composeTap(root, "Send")
        waitForCompose("Tulips are up")
        // The sender is user 7, the one signInToMain signs in, not the helper's default 8.
        assertEquals(7L, store.chat.messages.last().userId)

        // Opening message 1's thread means the next message sent must carry parentId 1.
        Screens.composeTap(root, "1 reply")
        waitForCompose("First reply")
        Screens.composeType(root, "chat_composer", "Lovely")
        Screens.composeTap(root, "Send")
        waitForCompose("Lovely")
        assertEquals(1L, store.chat.messages.last().parentId)
    }

    // Job 2 --------------------------------------------------------------------------------------

    @Test
    fun realtimeMessagesRepliesTypingAndRemovals() {
        openFlowersChat()
        store.chatTyping(store.userById(8)!!, 101)
        waitForCompose("Ben Planter typing…")
        // Advancing the main looper six seconds with no further typing event makes the indicator
        // go away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(null, Screens.composeNode(root, "Ben Planter typing…"))

        val news = message(3, "Roses bloom").also { store.chat.messages.add(it) }
        store.chatMessageSent(news)
        waitForCompose("Roses bloom")
        val reply = message(4, "Second reply", parentId = 1).also { store.chat.messages.add(it) }
        store.chatMessageSent(reply)
        // A second reply to message 1 raises the thread count from "1 reply" to "2 replies".
        waitForCompose("2 replies")

        store.chat.messages.remove(news)
        store.chatMessageRemoved(101, 3)
        Screens.waitFor("the removed message gone") { Screens.composeNode(root, "Roses bloom") == null }

        // User 8 is added to space 101 before the presence event, so "1 online" counts him as a
        // member who came online.
        val ben = store.userById(8)!!.also { it.flexSpaceIds.add(101) }
        store.presenceChanged(ben, online = true)
        waitForCompose("1 online")
        store.presenceChanged(ben, online = false)
        Screens.waitFor("Ben away") { Screens.composeNode(root, "1 online") == null }
    }

    // Job 3 --------------------------------------------------------------------------------------

    /** Ada's conversations list her space's chat; a tap opens it through the navigation bus. */
    @Test
    fun conversationListOpensAChat() {
        store.chat.messages.add(message(1, "Hello Ada"))
        signInToMain()
        Screens.tap(root, "Messages")
        Screens.waitFor("the conversations") { current() is ConversationListFragment }
        waitForCompose("Flowers")
        Screens.composeTap(root, "Flowers")
        Screens.waitFor("the chat") { current() is FlexSpaceConversationDetailFragment }
        waitForCompose("Hello Ada")
    }

    /** Muting the space's chat from its menu shows in the conversations. */
    @Test
    fun chatMutedFromTheSpaceMenuShowsInTheList() {
        signInToMain()
        Screens.tap(root, "Space menu")
        tapText("Mute Chat")
        // Polls the current user's mute state for space 101, so the list is opened only after the
        // mute is recorded.
        Screens.waitFor("the chat muted") { User.current().hasMutedSpaceChatConversation(101) }
        Screens.tap(root, "Messages")
        waitForCompose("Flowers (muted)")
    }

    // Job 4 --------------------------------------------------------------------------------------

    /** Ada opens a private conversation from Ben's profile and sends the suggested opener. */
    @Test
    fun privateConversationFromAMembersProfile() {
        openBensConversation()
        // The suggested opener (job 3's conversation starters) goes into the composer and is sent.
        Screens.composeTap(root, "Suggest an opener")
        // The opener's arrival is read from the composer's draft, after which the offer button
        // must be gone.
        Screens.waitFor("the opener in the composer") { (current() as PairConversationDetailFragment).composer.model.draft.text.isNotEmpty() }
        assertEquals(null, Screens.composeNode(root, "Suggest an opener"))
        Screens.composeTap(root, "Send")
        waitForCompose("Hi Ben, what brought you to Garden Club?")
        // single() also checks that exactly one pair conversation and one message were created.
        val pair = store.chat.pairs.single()
        // The pair lists the signed-in user 7 first, then 8.
        assertEquals(listOf(7L, 8L), pair.userIds)
        assertEquals(pair.id, store.chat.messages.single().conversationId)
    }

    /** When no opener can be fetched (Ben has left), the offer comes back to be tried again. */
    @Test
    fun theOpenerOfferComesBackWhenTheFetchFails() {
        openBensConversation()
        // Removing user 8 from the store makes the opener fetch fail; the error log line is
        // awaited, then the offer button's return.
        store.users.removeIf { it.id == 8L }
        Screens.composeTap(root, "Suggest an opener")
        // ShadowLog holds the app's log lines, so the failure is found by its message prefix.
        Screens.waitFor("the failed fetch") { ShadowLog.getLogs().any { it.msg.orEmpty().startsWith("Error fetching conversation starter") } }
        waitForCompose("Suggest an opener")
    }

    /** "New chat" pages through the members (20 a page); a pick opens the private conversation, then listed. */
    @Test
    fun newChatPicksAMemberPageByPage() {
        (1..20).forEach { n -> store.users.add(BackendStore.UserRecord().apply { id = 100L + n; firstName = "Member"; lastName = "$n" }) }
        signInToMain()
        Screens.tap(root, "Messages")
        Screens.waitFor("the conversations") { current() is ConversationListFragment }
        Screens.composeTap(root, "New chat")
        // The first page shows "Member 19" but not "Member 20", and "More members" loads the next
        // page.
        waitForCompose("Member 19")
        assertEquals(null, Screens.composeNode(root, "Member 20"))
        Screens.composeTap(root, "More members")
        waitForCompose("Member 20")
        Screens.composeTap(root, "Ben Planter")
        Screens.waitFor("the private conversation") { current() is PairConversationDetailFragment }
        // Compared as a set, so the order of the pair's ids does not matter here.
        assertEquals(setOf(7L, 8L), store.chat.pairs.single().userIds.toSet())
    }

    // Job 6 --------------------------------------------------------------------------------------

    /** Files the image chooser hands back, typed by their extension. */
    class Files : ContentProvider() {
        override fun onCreate() = true
        /**
         * Any path not ending in .jpg, a .pdf included, is typed application/pdf; a URI without a
         * path throws on the !!.
         */
        override fun getType(uri: Uri) = if (uri.path!!.endsWith(".jpg")) "image/jpeg" else "application/pdf"
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /**
     * Taps Image, then Photo library, and answers the activity started for a result with RESULT_OK
     * and a chat.files content URI for name, then idles so the app handles the result.
     */
    private fun choose(name: String) {
        Screens.composeTap(root, "Image")
        tapText("Photo library")
        // The intent of the activity the app started is passed back, so the result matches that
        // request.
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://chat.files/$name")))
        Screens.idle()
    }

    /** A chosen image goes with the message; a chosen PDF is not attached. */
    @Test
    fun anImageIsAttachedButNotAPdf() {
        // Registers Files under the chat.files authority before the chat opens, so the URIs from
        // choose resolve to a type.
        Robolectric.setupContentProvider(Files::class.java, "chat.files")
        openFlowersChat()
        choose("notes.pdf")
        // The PDF's name never appears in the composer, so it was not attached.
        assertEquals(null, Screens.composeNode(root, "notes.pdf"))
        choose("tulips.jpg")
        waitForCompose("tulips.jpg")
        Screens.composeTap(root, "Send")
        // The sent image shows as its content URI, and the store keeps that same URI as imageUrl.
        waitForCompose("content://chat.files/tulips.jpg")
        assertEquals("content://chat.files/tulips.jpg", store.chat.messages.last().imageUrl)
    }

    // Job 5 --------------------------------------------------------------------------------------

    /** Ada switches private chat on another device: the realtime event reaches the open screens. */
    private fun switchedElsewhere(enabled: Boolean) {
        // The setting changes in the store before the event is pushed, so anything the app reloads
        // on the event reads the new value.
        store.settings.of(7).privateChatEnabled = enabled
        store.privateChatToggled(store.userById(7)!!)
    }

    @Test
    fun privateChatSwitchedElsewhereReachesProfileAndSettings() {
        store.network.featureFlags.addAll(listOf(FeatureFlag.PRIVATE_CHAT.key, FeatureFlag.INDIVIDUAL_PRIVATE_CHAT_CONTROL.key))
        signInToMain()
        // Waits until the app listens on the network's channel, where the toggle event is pushed.
        Screens.waitFor("listening to the network") { realtime.subscribers("private-network-${store.network.id}") == 1 }
        sendNavigationCommand(NavigateToProfile(8L, forceFullProfile = true))
        Screens.waitFor("Ben's profile") { current() is ProfileFragment }
        waitForCompose("Chat")
        switchedElsewhere(false)
        // With private chat off, the profile's Chat button goes away while the profile stays open.
        Screens.waitFor("the chat button gone") { Screens.composeNode(root, "Chat") == null }

        Screens.composeTap(root, "Close")
        openSettings()
        tapText("Private chat")
        Screens.waitFor("the private chat screen") { current() is SettingsChatFragment }
        // Depth-first search for the first Switch in the view tree, or null when there is none.
        fun find(v: android.view.View): Switch? = v as? Switch ?: (v as? android.view.ViewGroup)
            ?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val switch = find(root)!!
        // Starts unchecked because the earlier event turned private chat off.
        assertEquals(false, switch.isChecked)
        switchedElsewhere(true)
        // The same Switch instance is polled, so the screen has to update it in place for this
        // wait to pass.
        Screens.waitFor("the switch on") { switch.isChecked }
    }
}
