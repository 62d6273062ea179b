/*
 * Checks that a space's hashtag list is built from its posts' text and that picking a tag opens
 * search scoped to that space. Before sign-in, post 500's text is rewritten to contain the tag.
 */
package com.syrino.android.features.hashtags

import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.features.hashtags.fragments.HashtabFragment
import com.syrino.android.features.search.SearchResults
import com.syrino.android.features.search.screens.SearchFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A space's hashtags open from its menu, and a hashtag picked searches the space. */
@RunWith(RobolectricTestRunner::class)
class HashtagsTest : BackendAppTest() {

    @Test
    fun theSpaceMenuOpensItsHashtagsAndOneIsSearched() {
        server.store.feed.posts.first { it.id == 500L }.text = "<p>The #tulips by the gate opened today.</p>"
        signInToMain()
        Screens.tap(root, "Space menu")
        tapText("Hashtags")
        Screens.waitFor("the hashtags screen") { current() is HashtabFragment }
        waitForText("#tulips")
        tapText("#tulips")
        Screens.waitFor("the search screen") { current() is SearchFragment }
        Screens.waitFor("the post found") { Screens.viewWithText(current()!!.requireView(), "First tulips are up") != null }
        // Search results keep the space that was searched; choosing the tag from this space's menu
        // sets it to 101.
        assertEquals(101L, SearchResults.spaceId)
    }
}
