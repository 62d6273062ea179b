package com.syrino.android.features.feed

import backend.BackendStore
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The feed's prompt for the network's main custom field, suggesting members a page at a time. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class SuggestedMembersTest : BackendAppTest() {

    private fun suggested() = texts().firstOrNull { it.startsWith("Ben Planter, Member 01") }.orEmpty()

    @Test
    fun segmentPromptSuggestsMembersAndLoadsMore() {
        // Ada has not said what she grows; 21 more members have, so the suggestions take two pages.
        server.store.profiles.of(7).segments.remove(31L)
        (1..21).forEach { n ->
            server.store.users.add(BackendStore.UserRecord().apply { id = 100L + n; firstName = "Member"; lastName = "%02d".format(n) })
            server.store.profiles.of(100L + n).segments[31L] = listOf(1L)
        }
        signInToMain()
        waitForText("Grows")
        Screens.waitFor("the first page of suggestions") { suggested().contains("Member 19") }
        assertFalse(suggested().contains("Member 20"))
        tapText("See more members")
        Screens.waitFor("the second page of suggestions") { suggested().contains("Member 21") }
        assertTrue(Screens.viewWithText(root, "See more members") == null)
    }
}
