/*
 * Signs in, drives a space screen and a collection list, and checks the outcome both on screen and
 * in the server's store. Two tests open space 100 directly with a navigation command and tap Join.
 * Depending on the space's privacy setting, that either records membership or shows a refusal. The
 * third test pulls a collection's list down and expects a space added after sign-in to appear.
 */
package com.syrino.android.app.dispatch

import android.os.SystemClock
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStore
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.utils.sendNavigationCommand
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The jobs app.dispatch.CapturedConsumer serves, run from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CapturedConsumerTest : BackendAppTest() {

    @Test
    fun aFlexSpaceIsJoinedFromItsScreen() {
        signInToMain()
        // Opens space 100 by command rather than by tapping through the menus.
        sendNavigationCommand(NavigateToSpace(100))
        waitForText("Vegetables")
        tapText("Join")
        // Membership is checked on the server for the signed-in member, user 7.
        Screens.waitFor("the membership on the backend") { server.store.userById(7)!!.flexSpaceIds.contains(100L) }
        Screens.waitFor("the join button gone") { Screens.viewWithText(root, "Join") == null }
    }

    @Test
    fun aSpaceTakingInvitesOnlyRefusesTheJoinAndSaysWhy() {
        // With privacy "secret" the join is refused; the message and the unchanged membership
        // below show it.
        server.store.spaces.first { it.id == 100L }.privacy = "secret"
        signInToMain()
        sendNavigationCommand(NavigateToSpace(100))
        waitForText("Vegetables")
        tapText("Join")
        waitForText("Vegetables is joined by invite only")
        assertFalse(server.store.userById(7)!!.flexSpaceIds.contains(100L))
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    fun pullingACollectionDownFetchesItsSpacesAgain() {
        signInToMain("ben@example.com", "roses-in-june", opened = "Groups")
        // The space is added after sign-in, so it can only appear if the pull fetches the
        // collection again.
        server.store.spaces.add(BackendStore.SpaceRecord().apply { id = 120; name = "Basil"; collectionId = 10 })
        var list = Screens.viewWithText(root, "Vegetables")!!.parent
        // Climbs from the row's text up through its parents to the list that holds it.
        while (list !is RecyclerView) list = list.parent
        val time = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, 5f, 0))
        // A press near the top, then a release half the list's height lower 300 ms later, forms
        // the pull-down gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 300, MotionEvent.ACTION_UP, 10f, list.height / 2f, 0))
        waitForText("Basil")
    }
}
