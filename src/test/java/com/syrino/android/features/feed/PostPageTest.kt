/*
 * Drives a signed-in app session through a post's own page, with the test server's store as the
 * backend. Each test seeds or edits records in server.store, signs in, and opens a post from its
 * feed card title or its More menu. It then taps through menus and dialogs and checks both the
 * visible texts and what the store recorded. The helpers share one order: openTulipsWithComments
 * signs in and waits until the comment list has loaded, and only then can tapCommentMore find a
 * row by its exact text. Every check waits through Screens.waitFor or waitForText so that the
 * server's asynchronous answers land first.
 */
package com.syrino.android.features.feed

import backend.CommentsData
import backend.FeedData
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.features.feed.screens.PostDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A post's own page, opened from its feed card's title: its poll and its menus, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class PostPageTest : BackendAppTest() {

    @Test
    fun aPollIsVotedOnItsPostPage() {
        // Post 520 is a two-choice poll in space 101 created by user 8, added before sign-in so
        // the first feed load already holds it.
        server.store.feed.posts.add(FeedData.PostRecord().also {
            it.id = 520; it.spaceId = 101; it.creatorId = 8; it.title = "Favourite bulb?"; it.createdAt = "2030-01-01T00:00:00Z"
            it.postType = "poll"; it.pollChoices = arrayListOf("Tulip", "Daffodil")
        })
        signInToMain()
        waitForText("Favourite bulb?")
        tapText("Favourite bulb?")
        Screens.waitFor("the post page") { current() is PostDetailFragment }
        tapText("Daffodil")
        // The signed-in member is the only voter, so one vote out of one shows the picked choice
        // as 100% and the other as 0%.
        waitForText("Daffodil 100%")
        // Votes are keyed by post id and then by voter id; 7 is the signed-in member, and 1 is the
        // value stored for that voter after the second choice was tapped.
        assertEquals(1, server.store.polls.votes[520]!![7L])
        activity.onBackPressedDispatcher.onBackPressed()
        // Back on the feed, the card shows percentages too, so the vote reached the feed's copy of
        // the post as well.
        waitForText("Tulip 0%")
    }

    @Test
    fun aPostsPageShowsItsTitleAndText() {
        signInToMain()
        waitForText("First tulips are up")
        tapText("First tulips are up")
        Screens.waitFor("the post page") { current() is PostDetailFragment }
        // requireView throws while a fragment has no view; the wait above guarantees the post page
        // is current and shown.
        val page = (current() as PostDetailFragment).requireView()
        // The texts are searched inside the post page's own view rather than under root, so the
        // feed card behind it cannot satisfy the check.
        Screens.waitFor("the post") { Screens.visibleTexts(page).containsAll(listOf("First tulips are up", "The tulips by the gate opened today.")) }
    }

    /** Opens the tulips post's page from its feed card, with Ben's comment and Ada's own. */
    private fun openTulipsWithComments() {
        // Comment 1 is by user 8 and comment 2 is by user 7, both on post 500; later steps rely on
        // these ids for parentId and deletion checks.
        server.store.comments.comments.addAll(listOf(
            CommentsData.CommentRecord().also { it.id = 1; it.postId = 500; it.authorId = 8; it.text = "Lovely colours" },
            CommentsData.CommentRecord().also { it.id = 2; it.postId = 500; it.authorId = 7; it.text = "Mine are late" }))
        signInToMain()
        waitForText("First tulips are up")
        tapText("First tulips are up")
        Screens.waitFor("the post page") { current() is PostDetailFragment }
        waitForText("Ada Gardener: Mine are late")
    }

    /** Taps "More" on the comment row showing [text]. */
    private fun tapCommentMore(text: String) {
        // The More button sits beside the comment text in the same row, so the search climbs to
        // the text view's direct parent and then looks down for it.
        val row = Screens.viewWithText(root, text)!!.parent as android.view.ViewGroup
        Screens.viewWithText(row, "More")!!.performClick()
        // Letting the main looper settle opens the menu before the caller taps one of its items.
        Screens.idle()
    }

    @Test
    fun aCommentsMenuRepliesEditsDeletesAndHidesTheAuthorsComments() {
        openTulipsWithComments()
        tapCommentMore("Ben Planter: Lovely colours")
        tapText("Reply")
        // The reply box is found as the EditText with empty text, so the lookup must run while the
        // box is blank; the same field is then reused for every later edit and reply.
        val field = Screens.viewWithText(root, "", android.widget.EditText::class.java)!!
        field.setText("Thank you")
        tapText("Send")
        waitForText("Ada Gardener: Thank you")
        // A reply to comment 1 is stored with parentId 1.
        assertEquals(1L, server.store.comments.comments.first { it.text == "Thank you" }.parentId)
        // A reply is edited in place, and a reply to it shows under the same comment.
        tapCommentMore("Ada Gardener: Thank you")
        tapText("Edit")
        field.setText("Thank you, Ben")
        tapText("Send")
        waitForText("Ada Gardener: Thank you, Ben")
        // Editing keeps the reply's parentId; single also fails if the edit left two records
        // carrying the new text.
        assertEquals(1L, server.store.comments.comments.single { it.text == "Thank you, Ben" }.parentId)
        tapCommentMore("Ada Gardener: Thank you, Ben")
        tapText("Reply")
        field.setText("Mine too")
        tapText("Send")
        waitForText("Ada Gardener: Mine too")

        tapCommentMore("Ada Gardener: Mine are late")
        tapText("Edit")
        field.setText("Mine are up too")
        tapText("Send")
        waitForText("Ada Gardener: Mine are up too")
        // The edit changes comment 2's text in place rather than adding a new record.
        assertEquals("Mine are up too", server.store.comments.comments.first { it.id == 2L }.text)

        tapCommentMore("Ada Gardener: Mine are up too")
        // The first Delete is the menu item and the second confirms it in the dialog that follows.
        tapText("Delete")
        tapText("Delete")
        Screens.waitFor("the comment gone") { Screens.viewWithText(root, "Ada Gardener: Mine are up too") == null }
        assertTrue(server.store.comments.comments.none { it.id == 2L })

        // Hiding user 8's comments goes from the row's More through a second More, the member
        // report entry and the hide choice, ending with Comments.
        tapCommentMore("Ben Planter: Lovely colours")
        tapText("More")
        tapText("Report Ben Planter as a member")
        tapText("Hide their posts or comments")
        tapText("Comments")
        // The store keys blocked authors by the member doing the blocking, so 8 must appear in
        // user 7's set.
        Screens.waitFor("Ben's comments hidden") { server.store.blacklists.commentsBlocked[7L]?.contains(8L) == true }
    }

    @Test
    fun aPostMenuOpensItsCommentsSharesCopiesItsLinkAndHidesIt() {
        // This network URL is the base of both shared and copied post links, which are the base
        // followed by the post path for id 500.
        server.store.network.url = "https://roses.example.org"
        signInToMain()
        waitForText("First tulips are up")
        tapLastMore()
        tapText("Comment")
        Screens.waitFor("the post page") { current() is PostDetailFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        waitForText("First tulips are up")
        tapLastMore()
        tapText("Share")
        // A post of a space that isn't public is shared after a confirmation.
        if (Screens.viewWithText(root, "Share") != null) tapText("Share")
        // The share starts a chooser activity; the real share intent travels inside it as
        // EXTRA_INTENT and carries the link as EXTRA_TEXT.
        val chooser = org.robolectric.Shadows.shadowOf(activity.application).nextStartedActivity
        val sent = chooser.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        assertEquals("https://roses.example.org/posts/500", sent.getStringExtra(android.content.Intent.EXTRA_TEXT))
        tapLastMore()
        tapText("More")
        tapText("Copy link to Post")
        val clipboard = activity.getSystemService(android.content.ClipboardManager::class.java)!!
        // The copied link is the first item of the primary clip and matches the shared one.
        assertEquals("https://roses.example.org/posts/500", clipboard.primaryClip!!.getItemAt(0).text.toString())
        tapLastMore()
        tapText("More")
        tapText("Hide this Post")
        // The menu's own window can hide the post before the backend answers: both are waited for.
        Screens.waitFor("the post hidden") { server.store.blacklists.hiddenPosts[7L] != null && Screens.viewWithText(root, "First tulips are up") == null }
        assertTrue(server.store.blacklists.hiddenPosts[7L]!!.contains(500L))
        // With post 500 hidden, another post's title still shows, so only that one post left the
        // feed.
        waitForText("Bulb swap")
    }
}
