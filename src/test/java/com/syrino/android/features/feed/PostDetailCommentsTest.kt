/*
 * Seeds three comments on post 500: two root comments by user 8, and a reply by user 7 to comment
 * 1. It opens the post through ContentController, then checks that root comments show and that a
 * tap reveals the reply. It also checks that a new comment reaches the store and the screen, and
 * that a blank comment is refused.
 */
package com.syrino.android.features.feed

import backend.CommentsData
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.feed.screens.PostDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Opening a post shows its root comments, a tap shows a comment's replies, and a comment is sent. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class PostDetailCommentsTest : BackendAppTest() {

    private fun comment(id: Long, parent: Long?, author: Long, text: String) = CommentsData.CommentRecord().also {
        it.id = id; it.postId = 500; it.parentId = parent; it.authorId = author; it.text = text
    }

    @Test
    fun aPostShowsItsCommentsTheirRepliesAndTakesANewComment() {
        // Comment 2 has parent 1, so it is hidden until comment 1 is tapped.
        server.store.comments.comments.addAll(listOf(comment(1, null, 8, "Lovely colours"), comment(2, 1, 7, "Thanks!"), comment(3, null, 8, "Mine are late")))
        signInToMain()
        // Opens the post page directly rather than from the feed card.
        ContentController.selectPostId(500).go()
        waitForText("Ben Planter: Mine are late")
        tapText("Ben Planter: Lovely colours")
        waitForText("Ada Gardener: Thanks!")
        val detail = current() as PostDetailFragment

        Screens.viewWithText(detail.requireView(), "", android.widget.EditText::class.java)!!.setText("Planted mine today")
        tapText("Send")
        waitForText("Ada Gardener: Planted mine today")
        // The new comment is appended at the end of the store's list.
        assertEquals("Planted mine today", server.store.comments.comments.last().text)
        // By the time the new comment shows, the fragment has finished loading comments.
        assertEquals(false, detail.isLoadingComments)

        // The field is expected to be empty after the send, so this second Send carries a blank
        // comment.
        tapText("Send")
        waitForText("A comment can't be blank")
    }
}
