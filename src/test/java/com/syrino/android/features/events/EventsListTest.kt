/*
 * Drives the events list from a notification: a notification whose link points at the network's
 * upcoming events is seeded for user 7, the app signs in, and tapping it opens EventsList. The
 * tests then check what the list shows and what server.store holds after deletions. Seeds and
 * edits are written into the store before the screens load it, so the screens read the changed
 * data.
 */
package com.syrino.android.features.events

import backend.NotificationsData
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.events.screens.EventsList
import com.syrino.android.features.notifications.screens.NotificationFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The network's events list (EventsList), opened from a link to the network's events feature. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class EventsListTest : BackendAppTest() {

    /**
     * A getter, so each read finds post 501 in the store as it is at that moment, including after
     * a test's edits; the !! fails the test if that post has no event.
     */
    private val bulbSwap get() = server.store.feed.posts.first { it.id == 501L }.event!!

    /** Signs in as Ada and follows a notification's link to the network's upcoming events. */
    private fun openEvents() {
        // Inserted at index 0 so the new record comes first in user 7's notifications; the !!
        // fails if the store has no list for that user.
        server.store.notifications.byUser[7L]!!.add(0, NotificationsData.NotificationRecord().apply {
            id = 510; text = "Events this week"; link = "https://garden.example.com/spaces/1/events?filter=upcoming"
        })
        signInToMain()
        // The tab is matched by content description rather than visible text, and single() fails
        // unless exactly one view matches.
        val tab = arrayListOf<android.view.View>().also { root.findViewsWithText(it, "Notifications", android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
        tab.single().performClick()
        Screens.waitFor("the notifications screen") { current() is NotificationFragment }
        Screens.waitFor("the notification") { Screens.composeNode(root, "Events this week") != null }
        Screens.composeTap(root, "Events this week")
        // The list is a child fragment of the main fragment's container, so this check looks it up
        // there.
        Screens.waitFor("the events list") { FragmentNavigator.mainFragment?.mainContainer?.getCurrentChildFragment() is EventsList }
    }

    /**
     * The first "More" opens the card menu and the second opens its nested menu. The delete entry
     * is matched by prefix, so its label may carry more text after "Delete Event".
     */
    private fun deleteFirst() { tapText("More"); tapText("More"); tapText(texts().first { it.startsWith("Delete Event") }) }

    @Test
    fun eventsListShowsTheUpcomingEventsAndADeletedOneLeavesIt() {
        openEvents()
        waitForText("Bulb swap")
        assertTrue(texts().any { it.startsWith("Sat 4 May 2030") && it.endsWith("Flowers") })
        deleteFirst()
        waitForText("No upcoming events")
        assertTrue(server.store.feed.posts.none { it.id == 501L })
    }

    @Test
    fun deletingOneOccurrenceOfARecurringEventRefreshesTheList() {
        // Two occurrences are set before the screen loads, so the list shows the event's title
        // twice.
        bulbSwap.instances = arrayListOf("2030-05-04T10:00:00Z", "2030-05-11T10:00:00Z")
        openEvents()
        Screens.waitFor("both occurrences") { texts().count { it == "Bulb swap" } == 2 }
        deleteFirst()
        // This choice removes one occurrence. The store should then keep only the second
        // timestamp, and the refetched list should show a single row.
        tapText("Only this event")
        Screens.waitFor("the list fetched again with one occurrence") { texts().count { it == "Bulb swap" } == 1 && texts().any { it.startsWith("Sat 11 May 2030") } }
        assertEquals(listOf("2030-05-11T10:00:00Z"), bulbSwap.instances)
    }

    @Test
    fun theNetworksLiveEventsAreAskedOfTheBackend() {
        signInToMain()
        var answered = false
        // This calls the event feature directly, with no screen involved; waitFor keeps polling
        // until the callback has set the flag.
        Network.current().eventFeature.checkForLiveEvents(true, MNAction { answered = true })
        Screens.waitFor("the live events") { answered }
    }
}
