package com.syrino.android.features.feed

import android.os.SystemClock
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import backend.FeedData
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.features.feed.screens.EventPageFragment
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The feed of a space, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class FeedTest : BackendAppTest() {

    private fun find(fm: FragmentManager): FlexSpaceFragment? = fm.fragments.firstNotNullOfOrNull {
        it as? FlexSpaceFragment ?: find(it.childFragmentManager)
    }

    private val space: FlexSpaceFragment get() = find(activity.supportFragmentManager)!!

    /** Pulls the feed's list down from its top, as a finger would. */
    private fun pullDown() {
        val list = space.feedComposite!!.rootView.let { (it as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup }
            .getChildAt(0)
        val t = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10f, 10f + list.height, 0))
        Screens.idle()
    }

    @Test
    fun spaceFeedShowsItsCardsAndRefreshesToNewOnes() {
        signInToMain()
        waitForText("First tulips are up")
        waitForText("Bulb swap")
        assertFalse(texts().contains("Carrots"))
        server.store.feed.posts.add(FeedData.PostRecord().also {
            it.id = 510; it.spaceId = 101; it.creatorId = 8; it.title = "Roses pruned"; it.createdAt = "2024-05-01T00:00:00Z"
        })
        pullDown()
        waitForText("Roses pruned")
        waitForText("YOU'RE ALL CAUGHT UP")
    }

    private val bulbSwap get() = server.store.feed.posts.first { it.id == 501L }.event!!

    /** Opens the Bulb swap event's page from its card in the Flowers feed. */
    private fun openEvent() {
        signInToMain()
        waitForText("Bulb swap")
        tapText("Bulb swap")
        Screens.waitFor("the event page") { current() is EventPageFragment }
        waitForText("Going")
    }

    @Test
    fun rsvpAnswersAreSavedOnTheBackendAndCanBeUndone() {
        openEvent()
        tapText("Maybe")
        Screens.waitFor("the maybe answer saved") { bulbSwap.responses[7L] == "maybe" }
        tapText("Going")
        waitForText("You're Going")
        assertEquals("yes", bulbSwap.responses[7L])
        tapText("Undo")
        Screens.waitFor("the answer taken back") { bulbSwap.responses[7L] == null }
        waitForText("Not Going")
    }

    @Test
    fun refusedRsvpShowsTheErrorAndKeepsTheOldAnswer() {
        openEvent()
        bulbSwap.rsvpClosed = true
        tapText("Going")
        Screens.waitFor("the error toast") { ShadowToast.getTextOfLatestToast()?.toString() == activity.getString(com.syrino.android.R.string.failed_to_rsvp_event) }
        assertEquals(null, bulbSwap.responses[7L])
        assertFalse(texts().contains("You're Going"))
    }

    @Test
    fun postMenuCheersSavesAndBlocksTheAuthorOnTheBackend() {
        signInToMain()
        waitForText("First tulips are up")
        val tulips = server.store.feed.posts.first { it.id == 500L }
        tapText("More")
        tapText("Cheer")
        Screens.waitFor("the cheer saved") { 7L in tulips.cheeredBy }
        tapText("More")
        tapText("Save Post")
        Screens.waitFor("the bookmark saved") { 7L in tulips.bookmarkedBy }
        tapText("More")
        waitForText("Unsave Post")
        tapText("More")
        tapText("Block Ben")
        Screens.waitFor("Ben's post gone") { Screens.viewWithText(root, "First tulips are up") == null }
        assertTrue(server.store.feed.blocked[7L]!!.contains(8L))
        waitForText("Bulb swap")
    }
}
