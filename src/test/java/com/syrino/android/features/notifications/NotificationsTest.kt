/*
 * Opens the notifications tab after signing in and checks the Compose list. It covers items loaded
 * from the server, a tap that marks one read and follows its link, the placeholder for a user
 * without notifications, and a redraw when a refresh brings a new item. waitForCompose polls the
 * Compose tree and names the texts on screen in the wait's description, so a timeout shows what
 * was there.
 */
package com.syrino.android.features.notifications

import backend.NotificationsData
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.features.notifications.screens.NotificationFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The notifications screen, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest : BackendAppTest() {

    /**
     * The description string is built when the helper is called, so it lists the texts shown at
     * the start of the wait.
     */
    private fun waitForCompose(text: String) = Screens.waitFor("\"$text\" on screen (showing ${Screens.composeTexts(root)})") {
        Screens.composeNode(root, text) != null
    }

    private fun openNotifications(email: String = "ada@example.com", password: String = "tulips-in-may") {
        signInToMain(email, password)
        // The tab is located by content description; single() fails unless exactly one view
        // matches.
        val tab = arrayListOf<android.view.View>().also { root.findViewsWithText(it, "Notifications", android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
        tab.single().performClick()
        Screens.waitFor("the notifications screen") { current() is NotificationFragment }
    }

    // Job 4 --------------------------------------------------------------------------------------

    @Test
    fun notificationsListFromTheBackendAndATapMarksReadAndFollowsTheLink() {
        openNotifications()
        waitForCompose("Notifications")
        waitForCompose("Welcome to Garden Club")
        Screens.composeTap(root, "Ben replied to your post in Vegetables")
        // The test expects notification 501 in user 7's list to be the tapped one, and waits for
        // the server to record it as read.
        Screens.waitFor("the notification read on the server") { server.store.notifications.byUser[7L]!!.first { it.id == 501L }.read }
        Screens.waitFor("the main screen") { current() is MainFragment }
        // The link leads to the main screen showing the Vegetables space.
        waitForText("Vegetables")
    }

    @Test
    fun noNotificationsShowsThePlaceholder() {
        // This user has no notifications in the store, so the placeholder is shown.
        openNotifications("ben@example.com", "roses-in-june")
        waitForCompose("No notifications yet")
    }

    // Job 9: the list redraws (its restart lambda) when a refresh brings a new notification -------

    @Test
    fun aRefreshRedrawsTheOpenList() {
        openNotifications()
        waitForCompose("Welcome to Garden Club")
        // Outstanding requests finish before the store changes, so only the explicit refresh can
        // bring in the new record.
        waitForAnswers()
        // Inserted at index 0 with a new id, so it appears as an extra first item.
        server.store.notifications.byUser[7L]!!.add(0, NotificationsData.NotificationRecord().apply { id = 502; text = "Your pruning question has an answer" })
        NotificationManager.refresh()
        waitForCompose("Your pruning question has an answer")
    }
}
