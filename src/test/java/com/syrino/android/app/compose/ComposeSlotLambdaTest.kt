/*
 * Tests a Compose title bar from a signed-in app. It opens the Notifications tab and waits for the
 * Compose title and its back arrow. It then taps the arrow and expects the main screen again.
 */
package com.syrino.android.app.compose

import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.features.notifications.screens.NotificationFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Compose screens drawn through ComposeSlotLambda, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ComposeSlotLambdaTest : BackendAppTest() {

    // A Compose screen's title bar (ComposeSlotLambda 2) -------------------------

    @Test
    fun notificationsTitleBarShowsTheTitleAndItsBackArrowLeaves() {
        signInToMain("ada@example.com", "tulips-in-may")
        // The tab is found by its content description. single() below fails the test unless
        // exactly one view matches.
        val tab = arrayListOf<android.view.View>().also { root.findViewsWithText(it, "Notifications", android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
        tab.single().performClick()
        Screens.waitFor("the notifications screen") { current() is NotificationFragment }
        Screens.waitFor("the title bar (showing ${Screens.composeTexts(root)})") {
            // Both the title node and the arrow node must be present before the tap.
            Screens.composeNode(root, "Notifications") != null && Screens.composeNode(root, "\u2190") != null
        }
        // composeTap climbs from the arrow to its nearest clickable node.
        Screens.composeTap(root, "\u2190")
        Screens.waitFor("the main screen") { current() is MainFragment }
    }
}
