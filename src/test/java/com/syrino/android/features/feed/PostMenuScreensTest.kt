/*
 * Tests the screens behind the post menu against server.store. For user 7's own post 530 it covers
 * Edit, including a refused blank title, and Move post to another space. For event 501, with user
 * 8 going, it covers Message attendees, the deletion notice and Manage attendees. Each test seeds
 * the store, signs in, opens the screen through the menu or directly, then checks both the views
 * and the stored posts or chat messages.
 */
package com.syrino.android.features.feed

import android.widget.EditText
import backend.FeedData
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.features.content.composer.screens.PostComposerFragment
import com.syrino.android.features.content.posts.moving.fragments.MovePostFragment
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.events.screens.RsvpMembersFragment
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.screens.EventPageFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The screens behind the post menu's Edit, Move post, Message attendees and Manage attendees, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class PostMenuScreensTest : BackendAppTest() {

    /** Ada's own post, the oldest in Flowers, then signs her in. */
    private fun signInWithOwnPost() {
        // Post 530 by user 7, dated earlier than the other Flowers posts so it sorts to the end of
        // the feed.
        server.store.feed.posts.add(FeedData.PostRecord().also {
            it.id = 530; it.spaceId = 101; it.creatorId = 7; it.title = "Seedlings"; it.createdAt = "2024-01-01T00:00:00Z"
        })
        signInToMain()
        waitForText("Seedlings")
    }

    /** Opens the composer on Ada's own post through its menu's Edit. */
    private fun openEditor() {
        signInWithOwnPost()
        tapLastMore()
        tapText("Edit")
        Screens.waitFor("the composer") { current() is PostComposerFragment }
    }

    /**
     * The composer's field is found as an EditText that still reads the old title.
     */
    private fun field() = Screens.viewWithText(root, "Seedlings", EditText::class.java)!!

    @Test
    fun editChangesThePostOnTheBackendAndInTheFeed() {
        openEditor()
        field().setText("Seedlings are up")
        tapText("Save")
        // Saving closes the composer; the feed should then show the new title.
        Screens.waitFor("the feed") { current() !is PostComposerFragment }
        waitForText("Seedlings are up")
        assertEquals("Seedlings are up", server.store.feed.posts.first { it.id == 530L }.title)
    }

    @Test
    fun aBlankEditIsRefusedAndThePostKeepsItsTitle() {
        openEditor()
        field().setText("")
        tapText("Save")
        waitForText("Write something first")
        // The refused save leaves the stored title unchanged.
        assertEquals("Seedlings", server.store.feed.posts.first { it.id == 530L }.title)
    }

    @Test
    fun movePostMovesItToAnotherOfTheAuthorsSpaces() {
        // Adds space 110 to user 7's spaces, which gives the move a target space to list.
        server.store.users.first { it.id == 7L }.flexSpaceIds.add(110L)
        signInWithOwnPost()
        tapLastMore()
        tapText("Move post")
        Screens.waitFor("the spaces") { current() is MovePostFragment }
        waitForText("Pruning 101")
        tapText("Pruning 101")
        Screens.waitFor("the post gone from Flowers") { current() !is MovePostFragment && Screens.viewWithText(root, "Seedlings") == null }
        // The post now belongs to space 110 and is gone from the Flowers feed.
        assertEquals(110L, server.store.feed.posts.first { it.id == 530L }.spaceId)
    }

    /** Signs Ada in to Flowers, whose only post is her event Bulb swap, which Ben goes to. */
    private fun signInAsHostOfBulbSwap() {
        // Removes post 500, so the event is the only card in the feed.
        server.store.feed.posts.removeIf { it.id == 500L }
        // User 8 answers yes, so that member is the one going.
        server.store.feed.posts.first { it.id == 501L }.event!!.responses[8L] = "yes"
        signInToMain()
        waitForText("Bulb swap")
    }

    @Test
    fun messageAttendeesSendsTheMessageToTheMembersGoing() {
        signInAsHostOfBulbSwap()
        tapLastMore()
        tapText("Message attendees")
        Screens.waitFor("the message popup") { current() is EventMessageAllPopup }
        waitForText("To: Going")
        Screens.viewWithText(root, "", EditText::class.java)!!.setText("Bring a trowel")
        tapText("Send")
        Screens.waitFor("the message sent") { server.store.chat.messages.any { it.text == "Bring a trowel" } }
        val message = server.store.chat.messages.first { it.text == "Bring a trowel" }
        assertEquals(7L, message.userId)
        // The conversation holds exactly users 7 and 8, the sender and the one member going.
        assertEquals(setOf(7L, 8L), server.store.chat.pairs.first { it.id == message.conversationId }.userIds.toSet())
    }

    @Test
    fun theDeletionNoticeReachesTheMembersGoing() {
        signInAsHostOfBulbSwap()
        // The popup is built from the event's card in Feed and shown directly, not opened from a
        // menu.
        EventMessageAllPopup.createForDelete(Feed.getPostCard(501) as EventCard).show()
        Screens.waitFor("the message popup") { current() is EventMessageAllPopup }
        Screens.viewWithText(root, "", EditText::class.java)!!.setText("Bulb swap is off")
        tapText("Send")
        Screens.waitFor("the notice sent") { server.store.chat.messages.any { it.text == "Bulb swap is off" } }
        val notice = server.store.chat.messages.first { it.text == "Bulb swap is off" }
        assertEquals(setOf(7L, 8L), server.store.chat.pairs.first { it.id == notice.conversationId }.userIds.toSet())
    }

    @Test
    fun manageAttendeesListsThemByAnswerAndItsMenuMessagesOrOpensTheEvent() {
        signInAsHostOfBulbSwap()
        tapLastMore()
        tapText("Manage attendees")
        Screens.waitFor("the attendees") { current() is RsvpMembersFragment }
        waitForText("Ben Planter")
        // The Maybe tab filters by answer, and since user 8 answered yes the list empties.
        tapText("Maybe")
        Screens.waitFor("no one maybe") { Screens.viewWithText(root, "Ben Planter") == null }
        tapText("More")
        tapText("Message attendees")
        Screens.waitFor("the message popup") { current() is EventMessageAllPopup }
        // The popup is addressed to the answer whose tab was open when it was started.
        waitForText("To: Maybe")
        // Going back from the popup returns to the attendees list, where the menu's other entry
        // opens the event.
        activity.onBackPressedDispatcher.onBackPressed()
        Screens.waitFor("the attendees") { current() is RsvpMembersFragment }
        tapText("More")
        tapText("View event")
        Screens.waitFor("the event's page") { current() is EventPageFragment }
    }
}
