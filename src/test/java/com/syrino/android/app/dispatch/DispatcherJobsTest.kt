package com.syrino.android.app.dispatch

import backend.FeedData
import backend.networkUpdated
import backend.privateChatToggled
import backend.videoThumbnailCaptured
import backend.videoTranscodingFinished
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.settings.fragments.SettingsChatFragment
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.utils.sendNavigationCommand
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The jobs of SwitchInvoker's and ActionDispatcher's branches, from the app's start against the backend and realtime stand-ins. */
@RunWith(RobolectricTestRunner::class)
class DispatcherJobsTest : BackendAppTest() {

    private val store get() = server.store

    @After
    fun forgetLoaded() {
        Conversations.clear()
        Feed.cards.clear()
    }

    /** SwitchInvoker 9 and 10: a video's thumbnail and finished processing reach its loaded card; only its creator is told. */
    @Test
    fun videoProcessingReachesTheCardAndTellsItsCreator() {
        val post = FeedData.PostRecord().apply {
            id = 503; spaceId = 101; creatorId = 7; title = "Our pond"; createdAt = "2024-04-04T09:00:00Z"; videoEntryId = "0_pond"
        }
        store.feed.posts.add(post)
        signInToMain()
        Screens.waitFor("listening to Flowers") { realtime.subscribers("private-space-101") == 1 }
        Screens.waitFor("the post's card") { Feed.getPostCard(503) != null }
        store.videoThumbnailCaptured(101, "0_pond", "https://cdn.example.com/pond.jpg")
        Screens.waitFor("the thumbnail") { Feed.getPostCard(503)!!.mainVideoThumbnailUrl == "https://cdn.example.com/pond.jpg" }

        val toasts = ShadowToast.shownToastCount()
        // Ben's video finishing updates his card but tells Ada nothing.
        store.videoTranscodingFinished(store.feed.posts.first { it.id == 500L })
        store.videoTranscodingFinished(post)
        Screens.waitFor("the toast") { ShadowToast.getTextOfLatestToast() == "Your video is ready" }
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        assertEquals("complete", Feed.getPostCard(500)!!.mainVideoAssetStatus)
        assertEquals("complete", Feed.getPostCard(503)!!.mainVideoAssetStatus)
    }

    /** ActionDispatcher's last branch: Ben stops accepting private chats while Ada's conversation with him is open. */
    @Test
    fun memberSwitchingPrivateChatOffReachesTheOpenConversation() {
        store.network.featureFlags.addAll(listOf(FeatureFlag.PRIVATE_CHAT.key, FeatureFlag.INDIVIDUAL_PRIVATE_CHAT_CONTROL.key))
        signInToMain()
        Screens.waitFor("listening to the network") { realtime.subscribers("private-network-${store.network.id}") == 1 }
        sendNavigationCommand(NavigateToProfile(8L, forceFullProfile = true))
        Screens.waitFor("Ben's profile") { current() is ProfileFragment }
        Screens.waitFor("the chat button") { Screens.composeNode(root, "Chat") != null }
        Screens.composeTap(root, "Chat")
        Screens.waitFor("the private conversation") { current() is PairConversationDetailFragment }
        store.settings.of(8).privateChatEnabled = false
        store.privateChatToggled(store.userById(8)!!)
        Screens.waitFor("the notice") { Screens.composeNode(root, "This member no longer accepts private chats") != null }
    }

    /** ActionDispatcher 13 and 14: the network turns private chat off while its settings are open; they close and the settings menu drops the row. */
    @Test
    fun networkTurningPrivateChatOffClosesItsSettings() {
        store.network.featureFlags.addAll(listOf(FeatureFlag.PRIVATE_CHAT.key, FeatureFlag.INDIVIDUAL_PRIVATE_CHAT_CONTROL.key))
        signInToMain()
        Screens.waitFor("listening to the network") { realtime.subscribers("private-network-${store.network.id}") == 1 }
        openSettings()
        tapText("Private chat")
        Screens.waitFor("the private chat screen") { current() is SettingsChatFragment }
        store.network.featureFlags.remove(FeatureFlag.PRIVATE_CHAT.key)
        store.networkUpdated()
        Screens.waitFor("back on the settings menu") { current() is SettingsRootFragment }
        Screens.waitFor("the private chat row gone") { Screens.viewWithText(root, "Private chat") == null }
    }
}
