/*
 * Checks two handlers behind the event card for post 501 against the store. The feed card's RSVP
 * button asks for an answer and records it for user 7. The event page's view-series link starts an
 * activity aimed at the series calendar. Button labels come from R.string, so the taps use the
 * same text the views show.
 */
package com.syrino.android.features.feed

import com.syrino.android.BackendAppTest
import com.syrino.android.R
import com.syrino.android.Screens
import com.syrino.android.features.feed.screens.EventPageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The clicks of an event card handed to its click handlers (EventInfoClickConsumer, EventCompositeAction). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class EventCardClicksTest : BackendAppTest() {

    private val bulbSwap get() = server.store.feed.posts.first { it.id == 501L }.event!!

    @Test
    fun feedCardRsvpAsksForTheAnswerAndSavesIt() {
        signInToMain()
        waitForText("Bulb swap")
        tapText(activity.getString(R.string.rsvp))
        tapText(activity.getString(R.string.rsvp_maybe))
        Screens.waitFor("the maybe answer saved") { bulbSwap.responses[7L] == "maybe" }
    }

    @Test
    fun viewSeriesOpensTheEventsCalendar() {
        // Two occurrences make the event recurring, which the view-series link on the event page
        // depends on.
        bulbSwap.instances = arrayListOf("2030-05-04T10:00:00Z", "2030-05-11T10:00:00Z")
        signInToMain()
        waitForText("Bulb swap")
        tapText("Bulb swap")
        Screens.waitFor("the event page") { current() is EventPageFragment }
        tapText(activity.getString(R.string.event_info_view_series))
        // nextStartedActivity removes the recorded intent from Robolectric's queue, so the null
        // check below shows that only one activity was started.
        val opened = shadowOf(activity).nextStartedActivity.data.toString()
        assertTrue(opened, opened.endsWith("calendar?event_id=${bulbSwap.id}"))
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
