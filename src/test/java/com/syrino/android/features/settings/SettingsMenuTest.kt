/*
 * Exercises the Settings menu opened from the drawer, and the screens it leads to, through the
 * signed-in app and its test backend. Tests change the backend store first (feature flags,
 * purchases, terms, names) to decide which rows appear, then sign in with signInToSettings. back()
 * and the fragment-class waits move between screens. Saved settings are checked in three places:
 * the server's per-user settings, User.current() and the shown switch.
 */
package com.syrino.android.features.settings

import android.content.Intent
import android.view.View
import android.widget.Switch
import backend.PurchaseData
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.data.models.User
import com.syrino.android.features.about.screens.AboutNetworkFragment
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.onboarding.external.screens.ExternalOnboardingContainerFragment
import com.syrino.android.features.settings.fragments.SettingsAccountFragment
import com.syrino.android.features.settings.fragments.SettingsChatFragment
import com.syrino.android.features.settings.fragments.SettingsDeleteAccountFragment
import com.syrino.android.features.settings.fragments.SettingsGIFFragment
import com.syrino.android.features.settings.fragments.SettingsHiddenFeedFragment
import com.syrino.android.features.settings.fragments.SettingsInfoFragment
import com.syrino.android.features.settings.fragments.SettingsLanguagesFragment
import com.syrino.android.features.settings.fragments.SettingsLegalFragment
import com.syrino.android.features.settings.fragments.SettingsLicensesFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.ui.dialogs.LoadingDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The settings menu and the screens of its own (private chat, GIF autoplay, account, feedback & info), from the drawer. */
@RunWith(RobolectricTestRunner::class)
class SettingsMenuTest : BackendAppTest() {

    /**
     * Both flag keys are added together to show the "Private chat" row and removed together to
     * hide it.
     */
    private val privateChatFlags = listOf(FeatureFlag.PRIVATE_CHAT.key, FeatureFlag.INDIVIDUAL_PRIVATE_CHAT_CONTROL.key)

    /** Signs in and opens Settings from the drawer, as a member would. */
    private fun signInToSettings(email: String = "ada@example.com", password: String = "tulips-in-may", opened: String = "Flowers") {
        signInToMain(email, password, opened)
        openSettings()
        assertFalse(activity.isDrawerOpen())
    }

    private fun back() {
        // Goes through the back dispatcher, which also closes an open drawer, then waits for the
        // UI to settle.
        activity.onBackPressedDispatcher.onBackPressed()
        Screens.idle()
    }

    /**
     * Returns the first Switch in layout order under the root, depth-first. The screens tested
     * here show only one.
     */
    private fun shownSwitch(): Switch {
        fun find(v: View): Switch? = when (v) {
            is Switch -> v
            is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        return find(root) ?: throw AssertionError("No switch on screen")
    }

    @Test
    fun theMenuIconOpensTheDrawerAndBackClosesIt() {
        launch()
        signIn("ada@example.com", "tulips-in-may")
        Screens.waitFor("the main screen") { current() is MainFragment }
        // Before the drawer opens, no "Settings" text is on screen.
        assertNull(Screens.viewWithText(root, "Settings"))
        // Taps the view showing the menu icon's text.
        Screens.tap(root, "\u2630")
        assertTrue(activity.isDrawerOpen())
        waitForText("Settings")
        back()
        assertFalse(activity.isDrawerOpen())
        assertTrue(current() is MainFragment)
    }

    @Test
    fun theMenuShowsTheNetworkAndOpensEachRowsScreen() {
        // Private chat flags, GIF autoplay and a purchase for user 7 make their rows appear, so
        // every row in the map below exists.
        server.store.network.featureFlags.addAll(privateChatFlags + "gif_autoplay")
        server.store.purchases.bundles.add(PurchaseData.BundleRecord().apply { id = 500; name = "Garden Pass" })
        server.store.purchases.purchases.add(PurchaseData.PurchaseRecord().apply {
            userId = 7; bundleId = 500; subscriptionId = 900; amount = 500; interval = "month"
            currentPeriodEnd = "2030-01-01T00:00:00Z"
        })
        signInToSettings()
        listOf("Garden Club", "Growing things together since 1998", "Invite", "Delete my account", "Sign out")
            .forEach { waitForText(it) }
        // linkedMapOf keeps insertion order, so the rows are tapped in the listed order.
        val rows = linkedMapOf(
            "Your memberships" to SettingsPurchasesFragment::class.java,
            "Removed content" to SettingsHiddenFeedFragment::class.java,
            "Languages" to SettingsLanguagesFragment::class.java,
            "Account" to SettingsAccountFragment::class.java,
            "GIF autoplay" to SettingsGIFFragment::class.java,
            "Private chat" to SettingsChatFragment::class.java,
            "Notifications" to SettingsNotificationsFragment::class.java,
        )
        // Each row must open its own fragment class, and back must return to the menu before the
        // next row is tried.
        rows.forEach { (row, screen) ->
            tapText(row)
            Screens.waitFor("$row to open ${screen.simpleName}") { screen.isInstance(current()) }
            back()
            Screens.waitFor("the menu again") { current() is SettingsRootFragment }
        }
        Screens.tap(root, "Delete my account")
        Screens.waitFor("the delete account screen") { current() is SettingsDeleteAccountFragment }
        back()
        Screens.waitFor("the menu again") { current() is SettingsRootFragment }
        Screens.tap(root, "Invite")
        // Invite is tapped last because the test ends on its screen without going back.
        Screens.waitFor("the invite screen") { current() is InviteFragment }
    }

    @Test
    fun theAboutRowOpensTheNetworksAboutPageListingItsHosts() {
        // User 8 signs in with the "Groups" space open.
        signInToSettings("ben@example.com", "roses-in-june", opened = "Groups")
        tapText("About")
        Screens.waitFor("the network's About page listing its host") {
            (current() as? AboutNetworkFragment)?.view?.let { Screens.viewWithText(it, "Hosts") != null && Screens.viewWithText(it, "Ada Gardener") != null } == true
        }
    }

    @Test
    fun withoutPurchasesFlagsOrInviteRightsThoseRowsStayHidden() {
        signInToSettings("ben@example.com", "roses-in-june", opened = "Groups")
        waitForText("Delete my account")
        // For this user none of these rows may be shown. Each assertion names the row that
        // appeared.
        listOf("Your memberships", "Private chat", "GIF autoplay", "Invite").forEach {
            assertNull("\"$it\" should be hidden", Screens.viewWithText(root, it))
        }
    }

    @Test
    fun thePrivateChatSwitchIsSavedAndTheScreenClosesWhenTheFlagsGoOff() {
        server.store.network.featureFlags.addAll(privateChatFlags)
        signInToSettings()
        tapText("Private chat")
        Screens.waitFor("the private chat screen") { current() is SettingsChatFragment }
        waitForText("Allow private chat")
        // The switch starts checked.
        assertTrue(shownSwitch().isChecked)

        shownSwitch().performClick()
        // The toggle reaches the server's settings for user 7 and the local user model, and the
        // switch shows unchecked.
        Screens.waitFor("the server to keep the setting") { !server.store.settings.of(7).privateChatEnabled }
        assertFalse(User.current().isPrivateChatEnabled)
        assertFalse(shownSwitch().isChecked)

        // The network turns private chat off; the screen closes the next time it comes back.
        server.store.network.featureFlags.removeAll(privateChatFlags)
        // Refreshes only the network, not content, so the removed flags reach Network.current().
        App.refresh(activity, MNConsumer { }, refreshContent = false, refreshNetwork = true)
        Screens.waitFor("the network's flags") { !Network.current().isFeatureFlagEnabled(FeatureFlag.PRIVATE_CHAT) }
        activity.openDrawer(false)
        Screens.idle()
        // Opening Settings again puts a second menu on top of the private chat screen.
        Screens.tap(root, "Settings")
        Screens.waitFor("a settings menu on top") { current() is SettingsRootFragment }
        // Back pops that menu, and the private chat screen below closes itself because its flags
        // are off, leaving the first menu without the row.
        back()
        Screens.waitFor("the private chat screen to close itself") { current() is SettingsRootFragment }
        assertNull(Screens.viewWithText(root, "Private chat"))
    }

    @Test
    fun feedbackAndInfoShowsSupportLegalLicencesVersionAndCopyright() {
        // Network terms set on the backend are listed under Legal by their own title.
        server.store.settings.networkTermsUrl = "https://garden.example.com/terms"
        server.store.settings.networkTermsName = "Garden Club rules"
        signInToSettings()
        tapText("Account")
        tapText("Feedback & info")
        Screens.waitFor("feedback and info") { current() is SettingsInfoFragment }
        listOf("Need help?", "Contact Support", "Legal", "Garden Club rules", "Legal & privacy", "Open-source licenses", "About",
               AppUtil.getFullVersionInfo(), AppUtil.buildCopyright()).forEach { waitForText(it) }
        assertNull(Screens.viewWithText(root, "Report a bug"))
        // The manifest's version name and code.
        assertEquals("1.0 (1)", AppUtil.getFullVersionInfo())

        tapText("Contact Support")
        // Robolectric records activities started from the application, and support opens as an
        // ACTION_VIEW of the help address.
        val opened = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://help.example.com/", opened.dataString)

        tapText("Legal & privacy")
        Screens.waitFor("the legal screen") { current() is SettingsLegalFragment }
        waitForText("Privacy policy")
        // Back from the legal screen returns to feedback and info, where the licences row is
        // tapped.
        back()
        tapText("Open-source licenses")
        Screens.waitFor("the licences") { current() is SettingsLicensesFragment }
        waitForText("OkHttp")
    }

    @Test
    fun theGifAutoplaySwitchIsSavedOnTheBackend() {
        server.store.network.featureFlags.add("gif_autoplay")
        signInToSettings()
        tapText("GIF autoplay")
        Screens.waitFor("the GIF autoplay screen") { current() is SettingsGIFFragment }
        // The switch starts checked once the gif_autoplay flag is set.
        assertTrue(shownSwitch().isChecked)
        shownSwitch().performClick()
        Screens.waitFor("the server to keep the setting") { !server.store.settings.of(7).gifAutoplayEnabled }
        assertFalse(User.current().isGifAutoplayEnabled)
        assertFalse(shownSwitch().isChecked)
    }

    @Test
    fun synchronizingTheAccountFetchesWhatChangedOnTheServer() {
        signInToSettings()
        tapText("Account")
        Screens.waitFor("the account screen") { current() is SettingsAccountFragment }
        waitForText("Ada Gardener")
        // Both the user's last name and the network name are changed only on the server.
        // Synchronizing must fetch both, then confirm with a toast.
        server.store.userById(7)!!.lastName = "Grower"
        server.store.network.name = "Garden Society"
        tapText("Synchronize account")
        Screens.waitFor("the synchronized account") { Network.current().name == "Garden Society" && User.current().fullName == "Ada Grower" }
        Screens.waitFor("the confirmation") { ShadowToast.getTextOfLatestToast() == "Your account is up to date" }
    }

    @Test
    fun signingOutFromSettingsReturnsToSignIn() {
        signInToSettings()
        // The token is saved first, so the server can be asked whether sign-out revoked it.
        val token = AppSession.userToken!!
        Screens.tap(root, "Sign out")
        Screens.waitFor("sign-in after sign-out") { current() is ExternalOnboardingContainerFragment }
        waitForText("Sign in")
        assertFalse(AppSession.hasUserToken())
        assertFalse(server.store.isValidToken(token))
        // No loading dialog is left on top after sign-out.
        assertFalse(LoadingDialog::class.java.isInstance(current()))
    }
}
