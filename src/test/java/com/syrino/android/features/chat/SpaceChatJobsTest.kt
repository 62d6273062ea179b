package com.syrino.android.features.chat

import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.fragments.FlexSpaceChatPreviewFragment
import com.syrino.android.features.chat.fragments.FlexSpaceConversationDetailFragment
import com.syrino.android.utils.sendNavigationCommand
import android.os.Looper
import backend.ChatData
import org.junit.After
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Space chat jobs not covered elsewhere, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class SpaceChatJobsTest : BackendAppTest() {

    @After
    fun forgetConversations() = Conversations.clear()

    /** Job 1: Ada reads the chat of Vegetables, which she is not in; touching its composer shows the chat preview. */
    @Test
    fun aNonMemberTouchingTheComposerGetsTheChatPreview() {
        signInToMain()
        sendNavigationCommand(NavigateToSpace(100))
        waitForText("Vegetables")
        Screens.tap(root, "Chat")
        Screens.waitFor("the chat") { current() is FlexSpaceConversationDetailFragment }
        Screens.waitFor("the composer") { Screens.composeNode(root, "Write a message") != null }
        Screens.composeTap(root, "Write a message")
        Screens.waitFor("the chat preview") { current() is FlexSpaceChatPreviewFragment }
    }

    /** Job 1: a tapped message is selected on the screen; once the chat is left, the selection is cleared. */
    @Test
    fun theSelectedMessageIsClearedAfterLeavingTheChat() {
        server.store.chat.messages.add(ChatData.Message().also { it.id = 1; it.conversationId = 101; it.userId = 8; it.text = "Hello Ada" })
        signInToMain()
        Screens.tap(root, "Chat")
        Screens.waitFor("the message") { Screens.composeNode(root, "Hello Ada") != null }
        val conversation = (current() as FlexSpaceConversationDetailFragment).conversation
        Screens.composeTap(root, "Hello Ada")
        assertEquals(1L, conversation.selectedMessageId)
        activity.onBackPressedDispatcher.onBackPressed()
        Screens.idle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(0L, conversation.selectedMessageId)
    }
}
