/*
 * Starts MainActivity without signing in, then moves App into its connection-lost and
 * upgrade-required states. It checks App.currentState, the fragment the navigator shows, and the
 * texts on screen. The upgrade test also checks that a later connection loss does not replace the
 * upgrade screen, and that its button opens the store listing.
 */
package com.syrino.android.app.managers

import android.widget.Button
import com.syrino.android.R
import com.syrino.android.Screens
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.ui.screens.ErrorFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's start and its error states, through MainActivity and App's own switches. */
@RunWith(RobolectricTestRunner::class)
class AppStateTest {

    /**
     * Runs the activity through its full lifecycle, then idles so that queued start-up work has
     * run before the test checks the result.
     */
    private fun launch(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Screens.idle()
        return activity
    }

    @Test
    fun appStartsFromMainActivity() {
        launch()
        // Any positive state passes: the test only requires that starting left the initial state.
        assertTrue(App.currentState > 0)
    }

    @Test
    fun connectionLossShowsTheErrorScreenWithItsMessage() {
        val activity = launch()
        App.beginConnectionLost()
        Screens.idle()

        assertEquals(888, App.currentState)
        assertTrue(FragmentNavigator.getCurrentFragment() is ErrorFragment)
        val message = activity.getString(R.string.error_connection_lost)
        assertNotNull(Screens.viewWithText(activity.window.decorView, message))
    }

    @Test
    fun upgradeRequiredStaysWhenTheConnectionIsLostLater() {
        val activity = launch()
        App.beginUpgradeRequired("Please update the app")
        Screens.idle()
        // Kept so that the identity check below proves the same fragment instance is still shown.
        val screen = FragmentNavigator.getCurrentFragment()

        App.beginConnectionLost()
        Screens.idle()

        // The state is still 999 after beginConnectionLost, which would otherwise have set 888.
        assertEquals(999, App.currentState)
        assertTrue(screen === FragmentNavigator.getCurrentFragment())
        val root = activity.window.decorView
        assertNotNull(Screens.viewWithText(root, "Please update the app"))
        val button = Screens.viewWithText(root, activity.getString(R.string.error_action_upgrade))
        assertTrue(button is Button)
        button!!.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        // The upgrade button opens the store listing for the app's own package.
        assertEquals("market://details?id=${activity.packageName}", opened.dataString)
    }
}
