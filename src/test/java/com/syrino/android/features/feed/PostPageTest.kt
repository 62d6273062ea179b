package com.syrino.android.features.feed

import backend.FeedData
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.features.feed.screens.PostDetailFragment
import org.junit.Assert.assertEquals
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
        server.store.feed.posts.add(FeedData.PostRecord().also {
            it.id = 520; it.spaceId = 101; it.creatorId = 8; it.title = "Favourite bulb?"; it.createdAt = "2030-01-01T00:00:00Z"
            it.postType = "poll"; it.pollChoices = arrayListOf("Tulip", "Daffodil")
        })
        signInToMain()
        waitForText("Favourite bulb?")
        tapText("Favourite bulb?")
        Screens.waitFor("the post page") { current() is PostDetailFragment }
        tapText("Daffodil")
        waitForText("Daffodil 100%")
        assertEquals(1, server.store.polls.votes[520]!![7L])
        activity.onBackPressedDispatcher.onBackPressed()
        waitForText("Tulip 0%")
    }
}
