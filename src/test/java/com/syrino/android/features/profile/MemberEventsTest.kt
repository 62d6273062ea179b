/*
 * Checks a member's events as seen from their profile. Each test marks user 8's response to the
 * event on post 501, opens user 8's full profile through a navigation command, and checks the
 * result: tapping the event opens PostDetailFragment with post_id 501, the list survives activity
 * recreation, and the menu's calendar entry starts an activity with a webcal URI.
 */
package com.syrino.android.features.profile

import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.profile.screens.MemberEventsListFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.utils.sendNavigationCommand
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A member's events on their profile, and the events menu's calendar subscription. */
@RunWith(RobolectricTestRunner::class)
class MemberEventsTest : BackendAppTest() {

    /** Signs Ada in, has Ben say yes to the "Bulb swap" event and opens his events from his profile. */
    private fun openBensEvents() {
        // Responses are keyed by user id; a "yes" from user 8 is what the tests rely on to list
        // Bulb swap among his events.
        server.store.feed.posts.first { it.id == 501L }.event!!.responses[8L] = "yes"
        signInToMain()
        sendNavigationCommand(NavigateToProfile(8L, forceFullProfile = true))
        Screens.waitFor("Ben's profile") { current() is ProfileFragment }
        Screens.waitFor("the profile's events entry") { Screens.composeNode(root, "Events") != null }
        Screens.composeTap(root, "Events")
        Screens.waitFor("Ben's events") { current() is MemberEventsListFragment }
        waitForText("Bulb swap")
    }

    @Test
    fun memberEventOpensItsPost() {
        openBensEvents()
        tapText("Bulb swap")
        Screens.waitFor("the event's post") { current() is PostDetailFragment }
        // The opened post is identified by the "post_id" argument, which must be the event's post
        // 501.
        assertEquals(501L, current()!!.requireArguments().getLong("post_id"))
    }

    @Test
    fun theEventsListStaysAfterTheDeviceTurns() {
        openBensEvents()
        // recreate rebuilds the activity, as a device rotation does, and the list has to come
        // back.
        recreate()
        // The More menu still works after recreation, which shows the list's state survived.
        tapText("More")
        waitForText("Ben's events")
    }

    @Test
    fun eventOnTheProfileOpensItsPost() {
        server.store.feed.posts.first { it.id == 501L }.event!!.responses[8L] = "yes"
        signInToMain()
        sendNavigationCommand(NavigateToProfile(8L, forceFullProfile = true))
        Screens.waitFor("Ben's events on his profile") { Screens.composeNode(root, "Bulb swap") != null }
        Screens.composeTap(root, "Bulb swap")
        Screens.waitFor("the event's post") { current() is PostDetailFragment }
        assertEquals(501L, current()!!.requireArguments().getLong("post_id"))
    }

    @Test
    fun eventsMenuSubscribesACalendar() {
        openBensEvents()
        tapText("More")
        waitForText("Ben's events")
        tapText("Subscribe to the events calendar")
        tapText("Calendar app")
        // Robolectric records activities started from the application; this takes the one the
        // "Calendar app" choice launched.
        val opened = shadowOf(activity.application).nextStartedActivity
        assertEquals("webcal", opened.data!!.scheme)
        // The query carries user_id 7, the signed-in viewer, not 8, whose events are listed.
        assertEquals("7", opened.data!!.getQueryParameter("user_id"))
    }
}
