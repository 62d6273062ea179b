package com.syrino.android.features.members

import android.view.ViewGroup
import android.widget.EditText
import backend.BackendStore
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.features.hashtags.fragments.HashtabFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog
import com.syrino.android.utils.sendNavigationCommand
import com.syrino.android.features.search.screens.SearchFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 16 jobs 1 and 6: a segment found by search (or tapped on a profile) lists the members who picked it, and a member tapped there is previewed. */
@RunWith(RobolectricTestRunner::class)
class SegmentMembersTest : BackendAppTest() {

    @Test
    fun aSegmentFoundListsItsMembersAndOneTappedIsPreviewed() {
        server.store.users.add(BackendStore.UserRecord().apply { id = 9L; firstName = "Cy"; lastName = "Digger" })
        server.store.profiles.of(9L).segments[31L] = listOf(1L)
        server.store.feed.posts.first { it.id == 500L }.text = "<p>The #tulips by the gate opened today.</p>"
        signInToMain()
        Screens.tap(root, "Space menu")
        tapText("Hashtags")
        Screens.waitFor("the hashtags screen") { current() is HashtabFragment }
        waitForText("#tulips")
        tapText("#tulips")
        Screens.waitFor("the search screen") { current() is SearchFragment }
        val search = current() as SearchFragment
        ((search.view as ViewGroup).getChildAt(0) as EditText).setText("Rose")
        Screens.waitFor("the segment found") { Screens.viewWithText(search.requireView(), "Roses") != null }
        Screens.viewWithText(search.requireView(), "Roses")!!.performClick()
        Screens.waitFor("the segment's members") { (current() as? SpaceMembersFragment)?.adapter?.isLoading == false }
        val members = current() as SpaceMembersFragment
        assertEquals(listOf("Ada Gardener", "Ben Planter"), members.adapter.members.map { it.fullName })
        Screens.idle()
        Screens.viewWithText(members.recycler, "Ben Planter")!!.performClick()
        Screens.waitFor("Ben's preview") { current() is ProfilePreviewDialog }
        assertEquals(8L, current()!!.requireArguments().getLong("user_id"))
    }

    @Test
    fun aSegmentTappedOnAProfileListsItsMembers() {
        signInToMain()
        sendNavigationCommand(NavigateToProfile(8L, forceFullProfile = true))
        Screens.waitFor("Ben's segments") { current() is ProfileFragment && Screens.composeNode(root, "Roses") != null }
        Screens.composeTap(root, "Roses")
        Screens.waitFor("the segment's members") { (current() as? SpaceMembersFragment)?.adapter?.isLoading == false }
        assertEquals(listOf("Ada Gardener", "Ben Planter"), (current() as SpaceMembersFragment).adapter.members.map { it.fullName })
    }
}
