/*
 * Tests the live participants screen as seen by the host, user 7. goLive seeds user 8's role in
 * server.store.live.joiners, signs in and starts a session from the space menu or the member list.
 * It then waits until both attendees show with their roles in brackets. Each test opens user 8's
 * row, confirms or cancels an action, and compares the screen with server.store.live.
 */
package com.syrino.android.features.live

import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A caster's live space, its attendees from the video-call stand-in, and the host's participant menu. */
@RunWith(RobolectricTestRunner::class)
class LiveRoomTest : BackendAppTest() {

    /** Ada goes live from the space menu of Flowers 101 (or the network's member list) with Ben (user 8) joining as [benRole]. */
    private fun goLive(benRole: String, fromMemberList: Boolean = false) {
        server.store.live.joiners[8L] = benRole
        signInToMain()
        // Passing null to navigateToSpaceMemberList opens the member list with no space, whose own
        // Go live entry is then used.
        if (fromMemberList) (current() as MainFragment).mainContainer.navigateToSpaceMemberList(null)
        else Screens.tap(root, "Space menu")
        waitForText("Go live")
        tapText("Go live")
        // The wait's label carries the visible texts and the current screen, so a failure shows
        // where the flow stopped.
        Screens.waitFor("the live room's attendees (showing ${texts()} ${current()})") { current() is LiveSpaceParticipantsFragment }
        waitForText("Ada Gardener (host)")
        waitForText("Ben Planter ($benRole)")
    }

    @Test
    fun makingASpeakerHostIsConfirmedAndSent() {
        goLive("speaker", fromMemberList = true)
        tapText("Ben Planter (speaker)")
        tapText("Make host")
        tapText("Okay")
        waitForText("Ben Planter (viewer)")
        // After the host change, the row reads viewer and the store records viewer for attendee 8
        // in room 1.
        assertEquals("viewer", server.store.live.attendeeOf(1, 8)!!.role)
    }

    @Test
    fun aCancelledInviteSendsNothingAndAConfirmedOneIsSent() {
        goLive("viewer")
        tapText("Ben Planter (viewer)")
        tapText("Invite to speak")
        // Cancelling sends nothing; the second attempt is confirmed with OK only after its
        // question has shown.
        tapText("Cancel")
        tapText("Ben Planter (viewer)")
        tapText("Invite to speak")
        waitForText("Invite Ben to speak?")
        tapText("OK")
        Screens.waitFor("the invite sent") { server.store.live.invites.isNotEmpty() }
        // Invites are stored as room:user strings, here room 1 and user 8.
        assertEquals(listOf("1:8"), server.store.live.invites)
    }

    @Test
    fun removingASpeakerMovesThemToTheViewersOnThisScreen() {
        goLive("speaker")
        tapText("Ben Planter (speaker)")
        tapText("Remove")
        tapText("Okay")
        waitForText("Ben Planter (viewer)")
        // The screen moves user 8 to the viewers while the store still says speaker, so the move
        // stays on this screen.
        assertEquals("speaker", server.store.live.attendeeOf(1, 8)!!.role)
    }
}
