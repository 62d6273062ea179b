package com.syrino.android.features.feed

import backend.FeedData
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Polls on the feed's cards: voting and the results, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class FeedPollsTest : BackendAppTest() {

    /** A poll in the Flowers feed, newest of its posts; Ben already voted Daffodil. */
    private fun addPoll() {
        server.store.feed.posts.add(FeedData.PostRecord().also {
            it.id = 520; it.spaceId = 101; it.creatorId = 8; it.title = "Favourite bulb?"; it.createdAt = "2030-01-01T00:00:00Z"
            it.postType = "poll"; it.pollChoices = arrayListOf("Tulip", "Daffodil", "Crocus")
        })
        server.store.polls.votes[520] = hashMapOf(8L to 1)
    }

    @Test
    fun votingInAFeedPollSavesTheVoteAndShowsTheResults() {
        addPoll()
        signInToMain()
        waitForText("Favourite bulb?")
        tapText("Tulip")
        waitForText("Tulip 50%")
        waitForText("Daffodil 50%")
        waitForText("Crocus 0%")
        assertEquals(0, server.store.polls.votes[520]!![7L])
    }

    @Test
    fun aRefusedVoteSaysWhyAndKeepsTheChoices() {
        addPoll()
        signInToMain()
        waitForText("Favourite bulb?")
        // Ada voted elsewhere after her feed was loaded.
        server.store.polls.votes[520]!![7L] = 2
        tapText("Tulip")
        Screens.waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "You already voted in this poll" }
        tapText("Tulip")
        Screens.waitFor("the second refusal") { ShadowToast.shownToastCount() == 2 }
        assertEquals(2, server.store.polls.votes[520]!![7L])
    }
}
