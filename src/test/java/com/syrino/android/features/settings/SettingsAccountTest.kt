/*
 * Walks the account parts of Settings (deleting the account, leaving the network, notifications,
 * space management and the consent popup) through the signed-in app. Each test signs in, reaches
 * its screen by tapping localized strings built with `string`, then acts and waits until the
 * backend store shows the change. `ada` reads user 7's account record afresh, so waits poll live
 * values. switchOf finds the toggle belonging to a titled row by climbing from the title's view.
 * One test stops the server mid-test and starts a new one on the same store and port.
 */
package com.syrino.android.features.settings

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import app.settings.handlers.SettingsActionHandler
import com.syrino.android.BackendAppTest
import com.syrino.android.R
import com.syrino.android.Screens
import com.syrino.android.app.events.EventBus
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.commands.NavigateToSpaceManagementSettings
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.features.onboarding.external.screens.ExternalOnboardingContainerFragment
import com.syrino.android.features.settings.fragments.SettingsAccountFragment
import com.syrino.android.features.settings.fragments.SettingsDeleteAccountFragment
import com.syrino.android.features.settings.fragments.SettingsLeaveFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsListFragment
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The account screens of Settings (delete, leave, notifications, space management, consents) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SettingsAccountTest : BackendAppTest() {

    /**
     * Formats a string resource with the activity, so expected texts match the shown localized,
     * argument-filled strings.
     */
    private fun string(id: Int, vararg args: Any): String = activity.getString(id, *args)

    /**
     * Only a Button counts. On a miss it fails with the list of texts on screen, to show which
     * screen was actually up.
     */
    private fun button(text: String): Button =
        Screens.viewWithText(root, text, Button::class.java) as? Button ?: throw AssertionError("No button \"$text\" (showing ${texts()})")

    /** The switch (or check box) in the row titled [title]. */
    private fun openNotifications() {
        // Waiting for the Flowers space name makes sure the per-space part has loaded before a
        // test taps on it.
        signInToMain()
        openSettings()
        tapText(string(R.string.network_push_settings))
        Screens.waitFor("the notifications screen") { current() is SettingsNotificationsFragment }
        waitForText("Flowers")
    }

    /**
     * Starts at the title's view and climbs to each ancestor in turn, returning the first
     * CompoundButton found anywhere below it. For a title TextView whose row also holds a Switch,
     * the TextView yields nothing and its parent row yields the Switch. If the row holds none, a
     * higher ancestor's first toggle is returned.
     */
    private fun switchOf(title: String): CompoundButton {
        var row: View? = Screens.viewWithText(root, title) ?: throw AssertionError("No \"$title\" on screen (showing ${texts()})")
        while (row != null) {
            findCompound(row)?.let { return it }
            // The loop ends at the root, whose parent is not a View, and the cast then gives null.
            row = row.parent as? View
        }
        throw AssertionError("No switch next to \"$title\"")
    }

    /**
     * Depth-first in child order, so within a subtree the earliest CompoundButton in layout order
     * wins.
     */
    private fun findCompound(v: View): CompoundButton? = when (v) {
        is CompoundButton -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findCompound(v.getChildAt(it)) }
        else -> null
    }

    /**
     * User 7's account record in the backend store, read again on every access so that waits see
     * updates made by requests.
     */
    private val ada get() = server.store.account.of(7)

    // Job 4 --------------------------------------------------------------------------------------

    @Test
    fun deleteAccountRemovesItOnTheBackendAndSignsOut() {
        signInToMain()
        openSettings()
        tapText(string(R.string.delete_my_account))
        Screens.waitFor("the delete screen") { current() is SettingsDeleteAccountFragment }
        val delete = button(string(R.string.settings_delete_account_button))
        // The delete button stays disabled until the warning is acknowledged.
        assertFalse(delete.isEnabled)

        Screens.tap(root, string(R.string.warning_i_understand))
        assertTrue(delete.isEnabled)
        delete.performClick()

        Screens.waitFor("sign-in after deleting") { current() is ExternalOnboardingContainerFragment }
        // The backend no longer knows user 7 and the local session token is gone.
        assertNull(server.store.userById(7))
        assertFalse(AppSession.hasUserToken())
    }

    @Test
    fun deleteScreensQuestionIsShownInItsOwnGrey() {
        signInToMain()
        openSettings()
        tapText(string(R.string.delete_my_account))
        Screens.waitFor("the delete screen") { current() is SettingsDeleteAccountFragment }
        // TEXT_STYLE_3_GREY_4_BOLD's grey, not the primary colour given for the values filled in.
        assertEquals(0xFF8E8E93.toInt(), Screens.viewWithText(root, string(R.string.settings_delete_account_absolutely_sure))!!.currentTextColor)
    }

    @Test
    fun deleteWithTheBoxUncheckedStaysDisabled() {
        signInToMain()
        openSettings()
        tapText(string(R.string.delete_my_account))
        Screens.waitFor("the delete screen") { current() is SettingsDeleteAccountFragment }

        // Two taps check and then uncheck the acknowledgement, so the button ends disabled again.
        Screens.tap(root, string(R.string.warning_i_understand))
        Screens.tap(root, string(R.string.warning_i_understand))
        val delete = button(string(R.string.settings_delete_account_button))
        assertFalse(delete.isEnabled)
        // A click on the disabled button sends nothing: the screen stays, the user still exists
        // and the token is kept.
        delete.performClick()
        Screens.idle()

        assertTrue(current() is SettingsDeleteAccountFragment)
        assertNotNull(server.store.userById(7))
        assertTrue(AppSession.hasUserToken())
    }

    // Job 5 --------------------------------------------------------------------------------------

    @Test
    fun leavingTheNetworkDropsTheMembershipAndGoesHome() {
        signInToMain()
        openSettings()
        tapText(string(R.string.settings_main_handle_title))
        Screens.waitFor("the account screen") { current() is SettingsAccountFragment }
        // The leave row's label is formatted with the network's name.
        tapText(string(R.string.settings_leave_network, "Garden Club"))
        Screens.waitFor("the leave screen") { current() is SettingsLeaveFragment }
        val leave = button(string(R.string.confirm_leave_button))
        assertFalse(leave.isEnabled)

        Screens.tap(root, string(R.string.confirm_leave_acknowledge_content))
        assertTrue(leave.isEnabled)
        leave.performClick()

        Screens.waitFor("sign-in after leaving") { current() is ExternalOnboardingContainerFragment }
        val user = server.store.userById(7)!!
        // Leaving clears the member flag and every space membership, then signs out.
        assertFalse(user.member)
        assertTrue(user.flexSpaceIds.isEmpty())
        assertFalse(AppSession.hasUserToken())
    }

    // Job 6 --------------------------------------------------------------------------------------

    @Test
    fun notificationChangesAreKeptOnTheBackend() {
        openNotifications()

        // Each toggle is saved at once: push off sets delivery "push" to false, and weekly
        // frequency sets "email_digest" to true.
        switchOf(string(R.string.notifications_push)).performClick()
        Screens.waitFor("push off on the backend") { ada.notificationDelivery["push"] == false }
        tapText(string(R.string.notification_freq_weekly))
        Screens.waitFor("the weekly digest on the backend") { ada.notificationDelivery["email_digest"] == true }
        switchOf("Replies").performClick()
        Screens.waitFor("replies off on the backend") { ada.notificationFlags["replies"] == false }

        // The per-space section of the notifications request (SettingsActionHandler 8) leads to the paged list.
        val page = ListData<NotificationSettingsData>().apply {
            // One space, 101, arrives with notifications on, and the page is marked as having
            // more. The test then taps the see-more row.
            items = arrayListOf(NotificationSettingsData().apply { id = "101"; network_name = "Flowers"; notification_settings = "true" })
            hasMore = true
        }
        // Feeds the page straight to the current screen's handler, using action code 8.
        SettingsActionHandler(current()!!, 8).accept(page)
        tapText(string(R.string.settings_see_more))
        Screens.waitFor("the paged list") { current() is SettingsNotificationsListFragment }
        // switchOf throws until the list has bound its row, so runCatching turns that into a
        // condition that can be polled.
        Screens.waitFor("the list's first page") { runCatching { switchOf("Flowers") }.isSuccess }
        assertTrue(switchOf("Flowers").isChecked)
        switchOf("Flowers").performClick()
        Screens.waitFor("Flowers muted on the backend") { ada.spaceNotifications[101L] == false }
    }

    @Test
    fun spaceChoiceOnTheNotificationsScreenIsKeptOnTheBackend() {
        openNotifications()

        // Choosing the "off" option on this screen mutes space 101 for user 7.
        tapText(string(R.string.off))
        Screens.waitFor("Flowers muted on the backend") { ada.spaceNotifications[101L] == false }
    }

    // Job 9 --------------------------------------------------------------------------------------

    @Test
    fun spaceManagementSavesTheSwitchAndLeavesTheSpace() {
        // User 8 is also made a member of space 101 before signing in.
        server.store.userById(8)!!.flexSpaceIds.add(101)
        signInToMain()
        // Opens space 101's management screen with a navigation event instead of through menus.
        EventBus.navigation.send(NavigateToSpaceManagementSettings(101))
        Screens.waitFor("the space settings") { current() is SpaceManagementFragment }

        val notifications = switchOf(string(R.string.settings_receive_notifications_from, "Flowers"))
        assertTrue(notifications.isChecked)
        notifications.performClick()
        Screens.waitFor("Flowers muted on the backend") { ada.spaceNotifications[101L] == false }

        // The cancel label is built from the shown space's siloName, read from the fragment
        // itself.
        tapText(string(R.string.cancel_membership_modal, (current() as SpaceManagementFragment).space.siloName))
        // The membership ends on the backend first, and then the screen is dismissed.
        Screens.waitFor("the membership to end") { !server.store.userById(7)!!.flexSpaceIds.contains(101) }
        Screens.waitFor("the popup to close") { current() !is SpaceManagementFragment }
    }

    // Job 10 -------------------------------------------------------------------------------------

    private fun showConsentPopup() {
        signInToMain()
        // Shows the SESSION variant of the popup directly over the main screen.
        FragmentNavigator.showFragment(StrictPrivacyPopup.create(StrictPrivacyPopup.Type.SESSION))
        Screens.waitFor("the consent popup") { current() is StrictPrivacyPopup }
    }

    @Test
    fun consentPopupSavesTheConsentsOnceTheTermsAreAccepted() {
        showConsentPopup()
        val save = button(string(R.string.save))
        // Save stays disabled until the terms row is checked.
        assertFalse(save.isEnabled)

        // The terms row text is built from the terms and privacy link names plus the network name.
        val terms = string(R.string.consent_strict_terms, string(R.string.terms_of_service), string(R.string.privacy_policy), "Garden Club")
        Screens.tap(root, terms)
        assertTrue(save.isEnabled)
        // Only the activity-email consent is opted into, so the commercial consent must stay false
        // on the backend.
        Screens.tap(root, string(R.string.consent_activity_emails, "Garden Club"))
        save.performClick()

        Screens.waitFor("the consents on the backend") { ada.acceptedTerms }
        assertTrue(ada.activityEmailConsent)
        assertFalse(ada.commercialEmailConsent)
        Screens.waitFor("the popup to close") { current() is MainFragment }
    }

    @Test
    fun consentPopupSignOutSignsOut() {
        showConsentPopup()
        // The token is kept before signing out, so the backend can be asked afterwards whether it
        // was revoked.
        val token = AppSession.userToken!!
        Screens.tap(root, string(R.string.sign_out))
        Screens.waitFor("sign-in after signing out") { current() is ExternalOnboardingContainerFragment }
        assertFalse(AppSession.hasUserToken())
        Screens.waitFor("the token revoked") { !server.store.isValidToken(token) }
        // Signing out from the popup accepts nothing.
        assertEquals(false, ada.acceptedTerms)
    }

    /** A delete the backend can't take closes the loading dialog and shows the error; the account stays. */
    @Test
    fun failedDeleteClosesTheLoadingDialogAndShowsTheError() {
        signInToMain()
        openSettings()
        tapText(string(R.string.delete_my_account))
        Screens.waitFor("the delete screen") { current() is SettingsDeleteAccountFragment }
        Screens.tap(root, string(R.string.warning_i_understand))
        // The port is saved so a new server can take its place after this server is stopped to
        // make the delete fail.
        val port = server.port
        server.stop()
        button(string(R.string.settings_delete_account_button)).performClick()
        // A lambda, so each call reads the fragment manager's current list.
        val fragments = { activity.supportFragmentManager.fragments }
        Screens.waitFor("the error dialog") { fragments().any { it is com.syrino.android.ui.dialogs.SmallDialog } }
        waitForText(string(R.string.error_dialog_title))
        // No LoadingDialog remains once the error is shown.
        assertTrue(fragments().none { it is com.syrino.android.ui.dialogs.LoadingDialog })
        assertTrue(AppSession.hasUserToken())
        // Starts a server over the same store on the saved port and assigns it back to `server`.
        server = backend.BackendServer(server.store, port).start()
    }
}
