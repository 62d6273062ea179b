/*
 * Drives the search screen through the running app against a test backend, always starting from
 * the Flowers space's hashtags screen with #tulips picked in the setup method. The `search` and
 * `field` getters re-read the current fragment on each access, so they follow whatever search
 * screen is on top. Results are awaited with waitForResult and tapped with tapResult before each
 * assertion. Assertions cover the shown views, SearchResults' shared spaceId and searchTerm, and
 * the fragment the navigator ends on.
 */
package com.syrino.android.features.search

import android.view.ViewGroup
import android.widget.EditText
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.hashtags.fragments.HashtabFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.search.screens.SearchFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Hashtag search, its results, a segment found opening its members, the space filter and suggestions. */
@RunWith(RobolectricTestRunner::class)
class SearchTest : BackendAppTest() {

    /**
     * Throws ClassCastException if another screen is on top, so use it only after a wait has
     * confirmed the search screen.
     */
    private val search get() = current() as SearchFragment
    /**
     * The search box is taken as the first child of the fragment's root view, so this breaks if
     * the layout's child order changes.
     */
    private val field get() = (search.view as ViewGroup).getChildAt(0) as EditText

    /** Waits for [text] on the search screen itself (the drawer shows some of the same names). */
    private fun waitForResult(text: String) = Screens.waitFor("\"$text\" on the search screen") {
        (current() as? SearchFragment)?.view?.let { Screens.viewWithText(it, text) } != null
    }

    /**
     * Waits before looking up the view, because viewWithText would return null while results are
     * still loading and the `!!` would throw.
     */
    private fun tapResult(text: String) {
        waitForResult(text)
        Screens.viewWithText(search.requireView(), text)!!.performClick()
        // Lets the click's navigation or new search settle before the caller checks the next
        // screen.
        Screens.idle()
    }

    /** Signs in and picks #tulips on the Flowers space's hashtags screen, opened directly (HashtagsTest reaches it from the space menu). */
    @Before
    fun searchTulips() {
        // Post 500's body gets a #tulips tag, so the hashtags screen has #tulips to list and the
        // search finds this post.
        server.store.feed.posts.first { it.id == 500L }.text = "<p>The #tulips by the gate opened today.</p>"
        signInToMain()
        HashtabFragment.create(FlexSpace.get(101)).show()
        waitForText("#tulips")
        tapText("#tulips")
        Screens.waitFor("the search screen") { current() is SearchFragment }
        waitForResult("First tulips are up")
        // Picking a hashtag inside a space scopes the search to that space, id 101.
        assertEquals(101L, SearchResults.spaceId)
    }

    @Test
    fun aSegmentFoundListsItsMembersAndLeavingForgetsTheSearch() {
        // Adds a third user, id 9, whose profile puts 1 under segment 31. The member list checked
        // below still holds exactly two names.
        server.store.users.add(backend.BackendStore.UserRecord().apply { id = 9L; firstName = "Cy"; lastName = "Digger" })
        server.store.profiles.of(9L).segments[31L] = listOf(1L)
        field.setText("Rose")
        waitForResult("Roses")
        tapResult("Roses")
        Screens.waitFor("the segment's members") { (current() as? SpaceMembersFragment)?.adapter?.isLoading == false }
        assertEquals(listOf("Ada Gardener", "Ben Planter"), (current() as SpaceMembersFragment).adapter.members.map { it.fullName })
        // The first back leaves the members screen and the second closes search. The search term
        // is then reset to an empty string.
        FragmentNavigator.handleBackPressed()
        FragmentNavigator.handleBackPressed()
        Screens.waitFor("the search screen closed") { current() !is SearchFragment }
        assertEquals("", SearchResults.searchTerm)
    }

    @Test
    fun theSortBadgePutsTheNewestPostsFirst() {
        // A second post now also mentions tulips, so the search returns two posts whose order the
        // sort badge can change.
        server.store.feed.posts.first { it.id == 501L }.text = "<p>Bring your spare tulips.</p>"
        field.setText("tulips")
        waitForResult("Bulb swap")
        // True when "Bulb swap" comes before "First tulips are up" in the visible texts. For
        // example, indexes 5 and 2 give 5 < 2, which is false.
        fun order() = Screens.visibleTexts(search.requireView()).let { it.indexOf("Bulb swap") < it.indexOf("First tulips are up") }
        assertEquals(false, order())
        tapResult("Sort")
        Screens.waitFor("the newest post first") { order() }
    }

    @Test
    fun theSpaceFilterWidensTheSearchAndASuggestionIsSearched() {
        field.setText("Carrot")
        // Carrot matches nothing within space 101, so the list starts empty.
        Screens.waitFor("no result in Flowers") { search.adapter.itemCount == 0 }
        // The "Flowers" chip is the space filter. Tapping it widens the scope to the whole
        // network, so SearchResults.spaceId becomes the network's id.
        tapResult("Flowers")
        waitForResult("Carrots")
        assertEquals(server.store.network.id, SearchResults.spaceId)
        waitForResult("Garden Club")
        // Emptying the field shows the suggestions under "Hashtags" instead of results, and clears
        // the shared term.
        field.setText("")
        waitForResult("Hashtags")
        assertEquals("", SearchResults.searchTerm)
        tapResult("#tulips")
        waitForResult("First tulips are up")
        // A tapped suggestion is written into the search box and searched.
        assertEquals("#tulips", field.text.toString())
    }
}
