/*
 * Tests sending and receiving gifts against the test server's store. The @Before step turns points
 * on and adds one gift definition, id 3 worth 10 points, before any sign-in. Each test signs in,
 * waits until Network.current() holds the definitions, and then opens member 8's profile or the
 * profile tab. The send popup has its own dialog window, so its nodes are looked up under popup
 * rather than root. Results are read from toasts and from server.store.gifts.given.
 */
package com.syrino.android.features.gamification

import android.view.View
import backend.GiftsData
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.features.gamification.screens.ReceivedGiftsFragment
import com.syrino.android.features.gamification.screens.SendGiftDialog
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.utils.sendNavigationCommand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Sending a gift from a member's profile, and the received gifts from the profile tab's game center. */
@RunWith(RobolectricTestRunner::class)
class GiftSendTest : BackendAppTest() {

    /** The send-gift popup's own window (its popup layout is a dialog of its own). */
    private val popup: View get() = ShadowDialog.getLatestDialog().window!!.decorView

    @Before
    fun pointsAndGifts() {
        server.store.network.gamificationPointsEnabled = true
        server.store.network.giftDefinitions.add(mapOf("id" to 3, "name" to "Sunflower", "points" to 10))
    }

    @Test
    fun aGiftPickedOnAProfileIsSentWithItsMessage() {
        signInToMain()
        // Waiting for the definitions to load first ensures the popup opened later can list
        // Sunflower.
        Screens.waitFor("the gift definitions") { Network.current().giftDefinitions.isNotEmpty() }
        // The navigation command opens member 8's profile directly, so no list has to be tapped to
        // reach it.
        sendNavigationCommand(NavigateToProfile(8L, forceFullProfile = true))
        Screens.waitFor("Ben's profile") { current() is ProfileFragment }
        Screens.waitFor("Send a gift") { Screens.composeNode(root, "Send a gift") != null }
        Screens.composeTap(root, "Send a gift")
        Screens.waitFor("the send-gift popup") { current() is SendGiftDialog && Screens.composeNode(popup, "Sunflower") != null }

        Screens.composeTap(popup, "Send gift")
        // Sending before a gift is picked is refused with a toast; the single() check below also
        // shows this first tap stored nothing.
        assertEquals("Pick a gift first", ShadowToast.getTextOfLatestToast())
        Screens.composeTap(popup, "Sunflower")
        Screens.composeType(popup, "gift_message", "For the bees")
        Screens.composeTap(popup, "Send gift")
        Screens.waitFor("the popup closed") { current() !is SendGiftDialog }
        assertEquals("Gift sent to Ben Planter", ShadowToast.getTextOfLatestToast())
        val gift = server.store.gifts.given.single()
        // The stored record holds gift id 3, sender 7 (the signed-in member), recipient 8 and the
        // typed message.
        assertEquals(listOf(3L, 7L, 8L, "For the bees"), listOf(gift.giftId, gift.senderId, gift.recipientId, gift.message))
    }

    @Test
    fun aRefusedGiftKeepsThePopupOpen() {
        signInToMain()
        Screens.waitFor("the gift definitions") { Network.current().giftDefinitions.isNotEmpty() }
        sendNavigationCommand(NavigateToProfile(8L, forceFullProfile = true))
        Screens.waitFor("Send a gift") { Screens.composeNode(root, "Send a gift") != null }
        Screens.composeTap(root, "Send a gift")
        Screens.waitFor("the send-gift popup") { current() is SendGiftDialog && Screens.composeNode(popup, "Sunflower") != null }
        Screens.composeTap(popup, "Sunflower")
        // Clearing the definitions after the pick makes the server refuse gift 3 while the popup
        // still offers it.
        server.store.network.giftDefinitions.clear()
        Screens.composeTap(popup, "Send gift")
        Screens.waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "No gift 3" }
        // After the refusal the popup stays open for another try, and no gift is stored.
        assertTrue(current() is SendGiftDialog)
        assertTrue(server.store.gifts.given.isEmpty())
    }

    @Test
    fun theGameCenterOpensTheReceivedGifts() {
        server.store.gifts.given.add(GiftsData.GiftRecord().apply { id = 1; giftId = 3; senderId = 8; recipientId = 7; message = "For the tulips" })
        signInToMain()
        // The Profile tab is matched by its content description rather than its text; single fails
        // if no tab matches or more than one does.
        val tab = arrayListOf<View>().also { root.findViewsWithText(it, "Profile", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
        tab.single().performClick()
        Screens.waitFor("the game center") { Screens.composeNode(root, "Received gifts") != null }
        Screens.composeTap(root, "Received gifts")
        // The received-gifts screen must be current and show both the seeded message and its own
        // title.
        Screens.waitFor("the received gifts") { current() is ReceivedGiftsFragment && Screens.composeNode(root, "For the tulips") != null && Screens.composeNode(root, "Received gifts") != null }
    }
}
