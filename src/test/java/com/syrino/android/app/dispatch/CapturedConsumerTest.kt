package com.syrino.android.app.dispatch

import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.utils.sendNavigationCommand
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The jobs app.dispatch.CapturedConsumer serves, run from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CapturedConsumerTest : BackendAppTest() {

    @Test
    fun aFlexSpaceIsJoinedFromItsScreen() {
        signInToMain()
        sendNavigationCommand(NavigateToSpace(100))
        waitForText("Vegetables")
        tapText("Join")
        Screens.waitFor("the membership on the backend") { server.store.userById(7)!!.flexSpaceIds.contains(100L) }
        Screens.waitFor("the join button gone") { Screens.viewWithText(root, "Join") == null }
    }

    @Test
    fun aSpaceTakingInvitesOnlyRefusesTheJoinAndSaysWhy() {
        server.store.spaces.first { it.id == 100L }.privacy = "secret"
        signInToMain()
        sendNavigationCommand(NavigateToSpace(100))
        waitForText("Vegetables")
        tapText("Join")
        waitForText("Vegetables is joined by invite only")
        assertFalse(server.store.userById(7)!!.flexSpaceIds.contains(100L))
    }
}
