/*
 * Checks the members-near-you list reached from the member list's title menu: paging,
 * nearest-first order, row selection and a reload after coming back from another screen.
 * openMembersNearYou signs in, opens the member list, picks the near-you entry and returns the
 * fragment, whose adapter, recycler and selection the assertions read directly. The first test
 * seeds twelve nearby users and one far away around the signed-in user's coordinates. The second
 * leaves the user without coordinates and expects the prompt to share a location.
 */
package com.syrino.android.features.members

import backend.BackendStore
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.features.members.screens.SpaceMembersListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The member list's menu opens the members near the user, paged, nearest first; a tapped row is highlighted. */
@RunWith(RobolectricTestRunner::class)
class MembersNearYouTest : BackendAppTest() {

    /**
     * Returns only once the near-you fragment is current, so callers can use its views without
     * further waiting.
     */
    private fun openMembersNearYou(): SpaceMembersListFragment {
        signInToMain()
        (current() as MainFragment).mainContainer.navigateToSpaceMemberList(null)
        waitForText("All members")
        tapText("All members")
        tapText("Members near you")
        Screens.waitFor("the members near you") { current() is SpaceMembersListFragment }
        return current() as SpaceMembersListFragment
    }

    @Test
    fun membersNearYouPageNearestFirstAndTheTappedRowIsHighlighted() {
        // Gives the signed-in user coordinates; without them the screen shows the share-location
        // prompt, as the last test checks.
        server.store.userByEmail("ada@example.com")!!.apply { latitude = 52.37; longitude = 4.89 }
        // Each user sits i × 0.01 degrees further north, so id 200 ("Near 00") is nearest and id
        // 211 ("Near 11") farthest; zero-padding keeps the expected names in the same order as the
        // distances.
        repeat(12) { i ->
            server.store.users.add(BackendStore.UserRecord().apply { id = 200L + i; firstName = "Near"; lastName = "%02d".format(i); latitude = 52.37 + i * 0.01; longitude = 4.89 })
        }
        // A user on another continent, which the count of 12 and the expected name list leave out.
        server.store.users.add(BackendStore.UserRecord().apply { id = 300; firstName = "Far"; lastName = "Away"; latitude = 40.7; longitude = -74.0 })
        val near = openMembersNearYou()
        // Ten a page: the second page comes once the tenth row shows.
        Screens.waitFor("both pages") { near.adapter.itemCount == 12 }
        // The order must follow distance, from "Near 00" to "Near 11".
        assertEquals((0 until 12).map { "Near %02d".format(it) }, near.adapter.members.map { it.fullName })

        // Scrolls back to the top so rows 3 and 5 are laid out; findViewHolderForAdapterPosition
        // returns null for rows that are not.
        near.recycler.scrollToPosition(0)
        Screens.idle()
        // The !! makes the test fail at once if the requested row has no view holder.
        fun row(i: Int) = near.recycler.findViewHolderForAdapterPosition(i)!!.itemView
        row(3).performClick()
        Screens.idle()
        row(5).performClick()
        Screens.idle()
        // Tapping row 5 after row 3 moves the selection, and only the last tapped row stays
        // selected.
        assertEquals(5, near.selectedPosition)
        assertTrue(row(5).isSelected)
        assertFalse(row(3).isSelected)

        // Back from another screen, the list starts again at its first page.
        openSettings()
        activity.onBackPressedDispatcher.onBackPressed()
        // The === check requires the same fragment instance to be shown again, and the first name
        // shows the list reloaded from its first page.
        Screens.waitFor("the first page again") { current() === near && near.adapter.members.firstOrNull()?.fullName == "Near 00" }
    }

    @Test
    fun withoutASharedLocationTheListSaysSo() {
        signInToMain()
        (current() as MainFragment).mainContainer.navigateToSpaceMemberList(null)
        waitForText("All members")
        tapText("All members")
        tapText("Members near you")
        waitForText("Share your location to see the members near you")
    }
}
