package com.syrino.android.features.chat

import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.fragments.FlexSpaceChatPreviewFragment
import com.syrino.android.features.chat.fragments.FlexSpaceConversationDetailFragment
import com.syrino.android.utils.sendNavigationCommand
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 11's space chat jobs not covered elsewhere, from the app's start. */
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
}
