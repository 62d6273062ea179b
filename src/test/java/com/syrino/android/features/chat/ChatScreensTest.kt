package com.syrino.android.features.chat

import backend.ChatData
import backend.chatMessageRemoved
import backend.chatMessageSent
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.fragments.LegacyFlexSpaceConversationDetailFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The older space chat screen and the chat actions run through FragmentActionRunner, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class ChatScreensTest : BackendAppTest() {

    private val store get() = server.store

    @After
    fun forgetConversations() = Conversations.clear()

    private fun message(id: Long, text: String) = ChatData.Message().also {
        it.id = id; it.conversationId = 101; it.userId = 8; it.text = text
    }

    /** The legacy screen lists the space's messages and follows new and removed ones from the event bus while it shows. */
    @Test
    fun legacySpaceChatFollowsTheEventBus() {
        store.chat.messages.add(message(1, "Hello Ada"))
        signInToMain()
        Screens.waitFor("listening to Flowers") { realtime.subscribers("private-space-101") == 1 }
        LegacyFlexSpaceConversationDetailFragment.create(Conversation.forSpace(101)).show()
        Screens.waitFor("the legacy chat") { current() is LegacyFlexSpaceConversationDetailFragment }
        waitForText("Ben Planter: Hello Ada")

        val news = message(2, "Roses bloom").also { store.chat.messages.add(it) }
        store.chatMessageSent(news)
        waitForText("Ben Planter: Roses bloom")
        store.chat.messages.remove(news)
        store.chatMessageRemoved(101, 2)
        Screens.waitFor("the removed message gone (showing ${texts()})") { "Ben Planter: Roses bloom" !in texts() }
        assertEquals(1, (current() as LegacyFlexSpaceConversationDetailFragment).adapter.firstDataItemIndex)
    }
}
