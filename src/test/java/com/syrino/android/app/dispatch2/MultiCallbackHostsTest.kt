package com.syrino.android.app.dispatch2

import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.features.about.screens.AboutFlexSpaceFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** MultiCallbackConsumer's branches run from their host screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class MultiCallbackHostsTest : BackendAppTest() {

    // The last case: a private space's join request, asked from its About page, shows as pending.
    @Test
    fun askingToJoinAPrivateSpaceShowsTheRequestPending() {
        server.store.spaces.first { it.id == 100L }.privacy = "private"
        signInToMain("ben@example.com", "roses-in-june", opened = "Groups")
        tapText("Vegetables")
        waitForText("Vegetables")
        tapText("Vegetables")
        Screens.waitFor("the About page") { current() is AboutFlexSpaceFragment }
        tapText("Request to join")
        waitForText("Your request is waiting for the hosts (invite)")
        assertTrue(server.store.spaces.first { it.id == 100L }.joinRequests.contains(8L))
        assertTrue(texts().none { it == "Request to join" })
    }
}
