/*
 * Covers the network's member list: paging of the list opened from the main container, the
 * members-settings action that opens a web page, and a notification link that opens the list of
 * all members. The first test adds 25 users so that two pages are needed. The second puts a
 * notification linking to member_list at the top of user 7's notifications and follows it from the
 * notifications tab.
 */
package com.syrino.android.features.members

import backend.BackendStore
import backend.NotificationsData
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The network's member list, paged, with the members' settings in its title bar. */
@RunWith(RobolectricTestRunner::class)
class MembersTest : BackendAppTest() {

    @Test
    fun theMemberListPagesOnAndOpensTheMembersSettings() {
        // 25 added users; the later count of 27 means two more users are already in the store.
        repeat(25) { i -> server.store.users.add(BackendStore.UserRecord().apply { id = 100L + i; firstName = "Member"; lastName = "%02d".format(i) }) }
        signInToMain()
        val container = (current() as MainFragment).mainContainer
        container.navigateToSpaceMemberList(null)
        // The first page must show at least 20 rows; the as? chain yields 0 while another fragment
        // is current, so the wait keeps polling.
        Screens.waitFor("the member list") { ((container.getCurrentChildFragment() as? SpaceMembersFragment)?.adapter?.itemCount ?: 0) >= 20 }
        val members = container.getCurrentChildFragment() as SpaceMembersFragment
        waitForText("Ada Gardener")
        // Scrolling to the twentieth row (index 19) is what loads the next page.
        members.recycler.scrollToPosition(19)
        Screens.waitFor("the second page") { members.adapter.itemCount == 27 }
        // "Member 24" coming last shows the second page was appended after the first.
        assertEquals("Member 24", members.adapter.members.last().fullName)
        tapText("Member settings")
        // The settings action starts an activity with a URL rather than showing a fragment, so the
        // test reads the intent Robolectric recorded.
        val opened = shadowOf(activity.application).nextStartedActivity.data.toString()
        assertEquals(server.url + "spaces/${server.store.network.id}/settings/members", opened)
    }

    @Test
    fun aNotificationLinkingTheNetworksMembersOpensTheListOfAll() {
        // getOrPut creates user 7's list if it is missing, and inserting at index 0 puts this
        // notification first.
        server.store.notifications.byUser.getOrPut(7L) { arrayListOf() }.add(0, NotificationsData.NotificationRecord().apply {
            id = 900; text = "Meet the club"; link = "${server.url}spaces/${server.store.network.id}/member_list" })
        signInToMain()
        // The tab is found by its content description; single() fails unless exactly one view
        // matches.
        arrayListOf<android.view.View>().also { root.findViewsWithText(it, "Notifications", android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.single().performClick()
        Screens.waitFor("the notification") { Screens.composeNode(root, "Meet the club") != null }
        Screens.composeTap(root, "Meet the club")
        Screens.waitFor("the member list") { (current() as? MainFragment)?.mainContainer?.getCurrentChildFragment() is SpaceMembersFragment }
        val members = (current() as MainFragment).mainContainer.getCurrentChildFragment()!!
        // The list type travels in the fragment's arguments under "type", and a member_list link
        // must map to ALL.
        assertEquals(SpaceMembersFragment.MemberListType.ALL, members.requireArguments().getSerializable("type"))
        waitForText("Ben Planter")
    }
}
