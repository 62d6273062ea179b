/*
 * Exercises the menu of a comment on post 500. A comment by user 8 is seeded, the post page is
 * opened from the feed, and the comment row's menu leads to blocking, unblocking or a report
 * screen. Results are checked both on the views and in the store's blacklists, blocked lists and
 * reports. One test recreates the activity to see that the report screen keeps its subject and
 * still sends.
 */
package com.syrino.android.features.feed

import backend.CommentsData
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.members.screens.MemberReportFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Blocking a comment's author and reporting them to the hosts, from the comment's menu. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class BlockReportTest : BackendAppTest() {

    /** Opens the tulips post's page with Ben's comment, and its menu's "More" (ViewClickAction 8). */
    private fun openBensCommentMore() {
        // Comment 1 on post 500 by user 8 is seeded before sign-in, so the post page loads it with
        // the other data.
        server.store.comments.comments.add(CommentsData.CommentRecord().also { it.id = 1; it.postId = 500; it.authorId = 8; it.text = "Lovely colours" })
        signInToMain()
        waitForText("First tulips are up")
        tapText("First tulips are up")
        Screens.waitFor("the post page") { current() is PostDetailFragment }
        waitForText("Ben Planter: Lovely colours")
        // The search starts at the comment's parent row, so the "More" found is this comment's own
        // button and not another one on the page.
        val row = Screens.viewWithText(root, "Ben Planter: Lovely colours")!!.parent as android.view.ViewGroup
        Screens.viewWithText(row, "More")!!.performClick()
        // Screens.idle runs pending work so the first menu is showing before its "More" entry
        // opens the second level.
        Screens.idle()
        tapText("More")
    }

    @Test
    fun blockingACommentsAuthorHidesTheirCommentsAtOnce() {
        openBensCommentMore()
        tapText("Block Ben Planter")
        Screens.waitFor("Ben's comment gone from the open page") { Screens.viewWithText(root, "Ben Planter: Lovely colours") == null }
        // Blocking writes to two places, the comment blacklist and the feed's blocked authors, and
        // both are keyed by user 7.
        assertTrue(server.store.blacklists.commentsBlocked[7L]!!.contains(8L))
        assertTrue(server.store.feed.blocked[7L]!!.contains(8L))
    }

    @Test
    fun anAuthorWhosePostsWereHiddenIsUnblockedFromTheirComment() {
        openBensCommentMore()
        tapText("Report Ben Planter as a member")
        // The report path offers hiding instead of reporting; choosing "Posts" next blocks only
        // user 8's posts.
        tapText("Hide their posts or comments")
        tapText("Posts")
        Screens.waitFor("Ben's posts hidden") { server.store.feed.blocked[7L]?.contains(8L) == true }
        // The comment is still on the page after hiding posts only, so its row is looked up again
        // to reopen its menu.
        val row = Screens.viewWithText(root, "Ben Planter: Lovely colours")!!.parent as android.view.ViewGroup
        Screens.viewWithText(row, "More")!!.performClick()
        Screens.idle()
        tapText("More")
        tapText("Unblock Ben Planter")
        // Because null == false is false, the wait needs the list for user 7 to exist and not
        // contain 8.
        Screens.waitFor("Ben unblocked") { server.store.feed.blocked[7L]?.contains(8L) == false }
    }

    /** Opens the report of Ben to the hosts, from his comment. */
    private fun openReport() {
        openBensCommentMore()
        tapText("Report Ben Planter as a member")
        tapText("Report to the hosts")
        Screens.waitFor("the report screen") { current() is MemberReportFragment }
        waitForText("Report Ben Planter")
    }

    @Test
    fun aMemberIsReportedToTheHostsFromTheirComment() {
        openReport()
        // The reason field is found as an EditText whose text is still empty.
        Screens.viewWithText(root, "", android.widget.EditText::class.java)!!.setText("Rude to newcomers")
        tapText("Send")
        Screens.waitFor("back on the post page") { current() is PostDetailFragment }
        val report = server.store.reports.reports.single()
        assertEquals(8L, report.memberId)
        assertEquals("Rude to newcomers", report.reason)
        // feedCardId holds the comment's id 1, not the post's id 500, and postType marks the
        // report as being about a comment.
        assertEquals(1L, report.feedCardId)
        assertEquals("Comment", report.postType)
    }

    @Test
    fun theReportScreenStaysAndSendsAfterTheDeviceTurns() {
        openReport()
        // recreate() rebuilds the activity as a device rotation would; the report screen must come
        // back showing the same member.
        recreate()
        waitForText("Report Ben Planter")
        Screens.viewWithText(root, "", android.widget.EditText::class.java)!!.setText("Rude to newcomers")
        tapText("Send")
        Screens.waitFor("the report sent") { server.store.reports.reports.isNotEmpty() }
        // After recreation the screen still carries the reported comment's id.
        assertEquals(1L, server.store.reports.reports.single().feedCardId)
    }

    @Test
    fun aReportSayingNothingIsRefused() {
        openReport()
        // Sending with no reason shows the prompt and sends nothing, which is why the reports list
        // stays empty.
        tapText("Send")
        waitForText("Say what happened")
        assertTrue(server.store.reports.reports.isEmpty())
    }
}
