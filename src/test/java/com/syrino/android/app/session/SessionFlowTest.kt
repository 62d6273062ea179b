/*
 * Boots MainActivity, signs in and out, and checks the states that follow, both in the app and in
 * the server's store. Each test starts from launch or signInToMain, then acts through App's entry
 * points: refresh, reboot, sign-out and leaving the network. It judges the result by the current
 * fragment, the texts shown, App.currentState and whether AppSession still holds a token. Waits
 * poll until the app's asynchronous work has finished, because server replies do not arrive
 * synchronously.
 */
package com.syrino.android.app.session

import com.syrino.android.BackendAppTest
import com.syrino.android.R
import com.syrino.android.Screens
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.screens.ExternalOnboardingContainerFragment
import com.syrino.android.ui.dialogs.SignedOutDialog
import com.syrino.android.ui.screens.ErrorFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Boot, sign in and sign out, from MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SessionFlowTest : BackendAppTest() {

    @Test
    fun firstBootShowsSignIn() {
        launch()
        waitForText("Sign in")
        assertTrue(current() is ExternalOnboardingContainerFragment)
    }

    @Test
    fun signInOpensTheFirstJoinedSpace() {
        signInToMain()
        // After a normal sign-in the state is 100.
        assertEquals(100, App.currentState)
        assertTrue(AppSession.hasUserToken())
    }

    @Test
    fun backOnTheMainScreenLeavesTheAppRatherThanReturningToSignIn() {
        signInToMain()
        // Back is sent through the dispatcher, so any callbacks registered on it run before the
        // activity decides to finish.
        activity.onBackPressedDispatcher.onBackPressed()
        Screens.idle()
        assertTrue(activity.isFinishing)
        assertNull(Screens.viewWithText(root, "Sign in"))
    }

    @Test
    fun withoutAJoinedSpaceTheFirstVisibleCollectionOpens() {
        // This member has no joined space, so the first visible collection, Groups, opens instead.
        signInToMain("ben@example.com", "roses-in-june", opened = "Groups")
        assertNull(Screens.viewWithText(root, "Pruning 101"))
    }

    @Test
    fun theNoSpacesMessageStaysWhenTheScreenIsRebuilt() {
        // Hiding every collection leaves nothing to open, which brings up the empty message.
        server.store.collections.forEach { it.visibleToMembers = false }
        signInToMain("ben@example.com", "roses-in-june", opened = "There are no spaces here yet")
        // The same message must come back after the activity is rebuilt.
        recreate()
        waitForText("There are no spaces here yet")
    }

    @Test
    fun wrongPasswordShowsTheErrorAndStaysOnSignIn() {
        launch()
        signIn("ada@example.com", "wrong")
        waitForText("Incorrect email or password")
        assertTrue(current() is ExternalOnboardingContainerFragment)
        // A failed sign-in must not leave a token behind.
        assertFalse(AppSession.hasUserToken())
    }

    @Test
    fun invalidEmailShowsTheInvalidEmailError() {
        launch()
        // No wait follows: the invalid-email error is checked right after signIn returns.
        signIn("not-an-email", "tulips-in-may")
        assertNotNull(Screens.viewWithText(root, activity.getString(R.string.external_sign_in_invalid_email)))
        assertTrue(current() is ExternalOnboardingContainerFragment)
    }

    @Test
    fun aSecondLaunchSkipsSignIn() {
        signInToMain()
        // As at a new start of the app: the Application initializes, then MainActivity launches.
        App.initialize()
        launch()
        Screens.waitFor("the main screen") { current() is MainFragment }
        waitForText("Flowers")
    }

    @Test
    fun signOutEndsTheSessionOnBothSides() {
        signInToMain()
        // The token is read before sign-out so that the server can be asked about it afterwards.
        val token = AppSession.userToken!!
        App.signOut(activity)
        Screens.waitFor("sign-in after sign-out") { current() is ExternalOnboardingContainerFragment }
        waitForText("Sign in")
        assertFalse(AppSession.hasUserToken())
        // The app clears its token first; the server revokes it later, so this check polls.
        Screens.waitFor("the server to revoke the token") { !server.store.isValidToken(token) }
    }

    @Test
    fun leavingTheNetworkRemovesTheMembership() {
        signInToMain()
        App.leaveNetwork(activity)
        Screens.waitFor("sign-in after leaving") { current() is ExternalOnboardingContainerFragment }
        assertFalse(server.store.userById(7)!!.member)
        assertFalse(AppSession.hasUserToken())
    }

    @Test
    fun aRejectedTokenShowsSignedOutDialog() {
        signInToMain()
        // The server rejects the member's sessions, and the refresh below is what finds out.
        server.store.expireSessionsOf(7)
        App.refresh(activity, MNConsumer { }, refreshContent = false, refreshUser = true)
        Screens.waitFor("the signed-out dialog") { current() is SignedOutDialog }
        Screens.tap(root, activity.getString(R.string.signed_out_action))
        Screens.waitFor("sign-in after the dialog") { current() is ExternalOnboardingContainerFragment }
        assertFalse(AppSession.hasUserToken())
    }

    @Test
    fun maintenanceShowsTheServersMessage() {
        signInToMain()
        server.store.maintenance = true
        // Only the network is refreshed, and that refresh carries the maintenance flag.
        App.refresh(activity, MNConsumer { }, refreshContent = false, refreshNetwork = true)
        waitForText(server.store.maintenanceMessage)
        assertTrue(current() is ErrorFragment)
        // Maintenance shares state 888 with connection loss.
        assertEquals(888, App.currentState)
    }

    @Test
    fun refreshAndRebootReportThroughTheirCallbacks() {
        signInToMain()
        val results = mutableListOf<Boolean>()
        // The name is changed on the server after sign-in, so the new value can only arrive
        // through the refresh.
        server.store.userById(7)!!.firstName = "Adelaide"
        App.refresh(activity, MNConsumer { results.add(it) }, refreshContent = false, refreshUser = true)
        Screens.waitFor("the refresh") { results.size == 1 }
        assertEquals("Adelaide", User.current().firstName)
        App.reboot(activity, MNConsumer { results.add(it) })
        Screens.waitFor("the reboot") { results.size == 2 }
        // Each callback runs once with true, in call order.
        assertEquals(listOf(true, true), results)
    }
}
