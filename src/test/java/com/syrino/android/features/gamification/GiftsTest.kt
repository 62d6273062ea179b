/*
 * Opens the received-gifts screen straight after sign-in by showing a new ReceivedGiftsFragment,
 * with gifts seeded in server.store.gifts.given. The tests follow its taps to a one-to-one chat,
 * to a gift's details and to the sender's profile. A gift addressed to another member does not
 * appear for the signed-in member, id 7, which the empty-state test relies on.
 */
package com.syrino.android.features.gamification

import backend.GiftsData
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.gamification.screens.ReceivedGiftsFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The received gifts, a chat with a gift's sender and a gift's details. The page is opened directly after signing in (GiftSendTest reaches it from the game center). */
@RunWith(RobolectricTestRunner::class)
class GiftsTest : BackendAppTest() {

    @Test
    fun aReceivedGiftOpensAChatWithItsSender() {
        // No giftId is set, so opening the chat does not depend on any gift definition.
        server.store.gifts.given.add(GiftsData.GiftRecord().apply { id = 1; senderId = 8; recipientId = 7; message = "For the tulips" })
        signInToMain()
        ReceivedGiftsFragment().show()
        Screens.waitFor("the gift") { Screens.composeNode(root, "For the tulips") != null }
        // Tapping the sender's name opens the chat with that sender.
        Screens.composeTap(root, "Ben Planter")
        Screens.waitFor("the chat with Ben") { current() is PairConversationDetailFragment }
    }

    @Test
    fun aReceivedGiftOpensItsDetailsWhoseSenderOpensTheirProfile() {
        server.store.network.gamificationPointsEnabled = true
        server.store.network.giftDefinitions.add(mapOf("id" to 3, "name" to "Sunflower", "points" to 10))
        server.store.gifts.given.add(GiftsData.GiftRecord().apply { id = 1; giftId = 3; senderId = 8; recipientId = 7; message = "For the tulips" })
        signInToMain()
        ReceivedGiftsFragment().show()
        Screens.waitFor("the gift") { Screens.composeNode(root, "For the tulips") != null }
        // Gift 3 needs its definition in the store for the details to show its name, Sunflower.
        Screens.composeTap(root, "For the tulips")
        Screens.waitFor("its details") { Screens.composeNode(root, "Sunflower") != null }
        // The sender's name appears in more than one node, so the last node whose Text holds it is
        // taken and its OnClick action is run directly; nodes without Text give null and are
        // skipped.
        Screens.composeNodes(root).last { node -> node.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().any { it.text == "Ben Planter" } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        Screens.waitFor("Ben's profile") { current() is ProfileFragment }
    }

    @Test
    fun withoutGiftsTheEmptyStateShows() {
        // The only gift goes from 7 to 8, so the signed-in member has received none.
        server.store.gifts.given.add(GiftsData.GiftRecord().apply { id = 1; senderId = 7; recipientId = 8; message = "Not Ada's" })
        signInToMain()
        ReceivedGiftsFragment().show()
        Screens.waitFor("the empty state") { Screens.composeNode(root, "No gifts received yet") != null }
    }
}
