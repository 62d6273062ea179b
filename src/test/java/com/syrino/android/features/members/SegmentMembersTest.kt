/*
 * Opens user 8's full profile, taps a segment drawn there in Compose, and checks that the
 * segment's member list holds the two expected names. It then checks that tapping a member opens a
 * preview dialog whose arguments carry that member's id. Each step waits on the screen state the
 * previous step produces before it goes on.
 */
package com.syrino.android.features.members

import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog
import com.syrino.android.utils.sendNavigationCommand
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A segment tapped on a profile lists the members who picked it, and a
 * member tapped there is previewed (SearchTest reaches the same list from a segment found).
 */
@RunWith(RobolectricTestRunner::class)
class SegmentMembersTest : BackendAppTest() {

    @Test
    fun aSegmentTappedOnAProfileListsItsMembersAndOneTappedIsPreviewed() {
        signInToMain()
        // With forceFullProfile the test then expects ProfileFragment rather than a preview.
        sendNavigationCommand(NavigateToProfile(8L, forceFullProfile = true))
        Screens.waitFor("Ben's segments") { current() is ProfileFragment && Screens.composeNode(root, "Roses") != null }
        Screens.composeTap(root, "Roses")
        // isLoading turning false marks the end of the fetch, so the member list is complete
        // before it is compared.
        Screens.waitFor("the segment's members") { (current() as? SpaceMembersFragment)?.adapter?.isLoading == false }
        val members = current() as SpaceMembersFragment
        assertEquals(listOf("Ada Gardener", "Ben Planter"), members.adapter.members.map { it.fullName })
        // Idles once more so the recycler lays out its rows before one is searched for by text.
        Screens.idle()
        Screens.viewWithText(members.recycler, "Ben Planter")!!.performClick()
        Screens.waitFor("Ben's preview") { current() is ProfilePreviewDialog }
        // The preview's arguments carry the member id under "user_id", and 8 is the profile the
        // test started from.
        assertEquals(8L, current()!!.requireArguments().getLong("user_id"))
    }
}
