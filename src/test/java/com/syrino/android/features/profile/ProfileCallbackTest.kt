/*
 * Checks two profile behaviours against the server store: the editor's short-text field, with its
 * help text, a character counter and an answer cut to the field's limit, and the chat button
 * vanishing when the viewed member turns private chat off. Both tests sign in, reach the profile,
 * find Compose nodes by text under root through Screens, and then assert on what the store saved
 * or on the button's absence.
 */
package com.syrino.android.features.profile

import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.utils.sendNavigationCommand
import backend.privateChatToggled
import com.syrino.android.app.models.spaces.FeatureFlag
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** ProfileCallbackLambda's jobs on the profile screens (the editor's short-text field, the private chat switch), from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileCallbackTest : BackendAppTest() {
    /**
     * A getter, so it always reads the current server's store.
     */
    private val store get() = server.store


    /**
     * The interpolated message is built when waitForCompose is called, so it lists the Compose
     * texts from the moment the wait starts, not from when it fails.
     */
    private fun waitForCompose(text: String) = Screens.waitFor("\"$text\" on screen (showing ${Screens.composeTexts(root)})") {
        Screens.composeNode(root, text) != null
    }

    @Test
    fun shortTextFieldShowsItsHelpAndCounterAndSavesAnAnswerCutToItsLimit() {
        signInToMain()
        // The Profile tab is found by content description, not by visible text; single() fails if
        // none or several match.
        val tab = arrayListOf<android.view.View>().also { root.findViewsWithText(it, "Profile", android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
        tab.single().performClick()
        Screens.idle()
        waitForCompose("Kew, London")
        Screens.composeTap(root, "Edit profile")
        waitForCompose("Profile Edit Screen")
        waitForCompose("The number on your plot's gate")
        // 3/4 shows a stored answer of three characters against the field's limit of four.
        waitForCompose("3/4")

        // Typing five characters leaves four in the field, so the counter reads 4/4 and "C789" is
        // saved.
        Screens.composeType(root, "Short Text Custom Field", "C7890")
        waitForCompose("4/4")
        Screens.composeTap(root, "Save")

        Screens.waitFor("the profile again") { current() is MainFragment }
        // Short-text answers are keyed by field id; field 33 holds the cut answer for user 7.
        assertEquals("C789", server.store.profiles.of(7).textAnswers[33L])
    }

    /** ProfileCallbackLambda's last branch: Ben stops accepting private chats while his profile is open. */
    @Test
    fun memberSwitchingPrivateChatOffHidesTheChatButtonOnTheirProfile() {
        store.network.featureFlags.addAll(listOf(FeatureFlag.PRIVATE_CHAT.key, FeatureFlag.INDIVIDUAL_PRIVATE_CHAT_CONTROL.key))
        signInToMain()
        // Waits until exactly one subscriber is on the network's private channel, so the toggle
        // below is not sent before the app listens.
        Screens.waitFor("listening to the network") { realtime.subscribers("private-network-${store.network.id}") == 1 }
        sendNavigationCommand(NavigateToProfile(8L, forceFullProfile = true))
        Screens.waitFor("Ben's profile") { current() is ProfileFragment }
        waitForCompose("Chat")
        // The setting is changed in the store before privateChatToggled announces it for user 8.
        store.settings.of(8).privateChatEnabled = false
        store.privateChatToggled(store.userById(8)!!)
        Screens.waitFor("the chat button gone") { Screens.composeNode(root, "Chat") == null }
    }
}

