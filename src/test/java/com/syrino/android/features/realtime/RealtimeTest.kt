/*
 * Robolectric tests checking that realtime events sent by the test backend reach the app after
 * sign-in. They check subscriptions, collection and space changes, membership counts, quiz and
 * course events on the app's event bus, and network data. Each test changes server.store first and
 * then calls the matching broadcast function, so the app can fetch or apply the new state.
 * signInListening holds each test back until the network channel and each listed space channel
 * have exactly one subscriber, so no event is sent before the app is listening.
 */
package com.syrino.android.features.realtime

import backend.BackendStore
import backend.collectionCreated
import backend.collectionReorganized
import backend.collectionsReorganized
import backend.membershipChanged
import backend.networkUpdated
import backend.quizQuestionsUpdated
import backend.spaceUpdated
import backend.tocProgressReset
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.app.events.Event
import com.syrino.android.app.events.EventBus
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.commands.NavigateToFlexSpaceCollection
import com.syrino.android.features.course.data.TocProgressResetEvent
import com.syrino.android.utils.sendNavigationCommand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Realtime events from the realtime stand-in, as the backend stand-in sends them, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class RealtimeTest : BackendAppTest() {

    /**
     * A getter, so it always reads the current server's store.
     */
    private val store get() = server.store
    /**
     * Throws when the store has no user with that id.
     */
    private fun user(id: Long) = store.userById(id)!!
    private fun space(id: Long) = store.spaces.first { it.id == id }

    /** Signs in and waits until the app listens to the network's channel and to [spaces]' channels. */
    private fun signInListening(email: String = "ada@example.com", password: String = "tulips-in-may", opened: String = "Flowers", spaces: List<Long> = listOf(101)) {
        // After sign-in, waits for one subscriber on the network channel and one on each listed
        // space's channel.
        signInToMain(email, password, opened)
        (listOf("private-network-1") + spaces.map { "private-space-$it" }).forEach { channel ->
            Screens.waitFor("a subscription to $channel") { realtime.subscribers(channel) == 1 }
        }
    }

    /**
     * Looks the space up in every collection's mideTec list; first throws when no collection holds
     * it.
     */
    private fun memberCount(spaceId: Long) =
        Network.current().flexSpaceCollections.flatMap { it.mideTec }.first { it.id == spaceId }.memberCount

    @Test
    fun listensAfterSignInUntilSignOut() {
        signInListening()
        // Space 100 is not among the waited-for spaces, so it has no subscriber.
        assertEquals(0, realtime.subscribers("private-space-100"))
        openSettings()
        Screens.tap(root, "Sign out")
        // After sign-out, the network channel is left with no subscriber.
        Screens.waitFor("no more listening after sign-out") { realtime.subscribers("private-network-1") == 0 }
    }

    @Test
    fun collectionsChangeOnTheMainScreen() {
        // No space channels are awaited here, only the network channel.
        signInListening("ben@example.com", "roses-in-june", opened = "Groups", spaces = emptyList())
        // The last three texts on screen are the collection header followed by its spaces in
        // order.
        assertEquals(listOf("Groups", "Vegetables", "Flowers"), texts().takeLast(3))

        // Moves the second space to the front, so [A, B, C] becomes [B, A, C]. Collection 10 is
        // then announced as reorganized.
        store.spaces.add(0, store.spaces.removeAt(1))
        store.collectionReorganized(10)
        Screens.waitFor("Flowers before Vegetables") { texts().takeLast(3) == listOf("Groups", "Flowers", "Vegetables") }

        store.collections.add(BackendStore.CollectionRecord().apply { id = 12; name = "Herbs" })
        store.spaces.add(BackendStore.SpaceRecord().apply { id = 120; name = "Basil"; collectionId = 12 })
        // The new collection and its space are in the store before the event is sent.
        store.collectionCreated(store.collections.last())
        // Reversing [10, 11, 12] gives the order [12, 11, 10] that the app must end up with.
        store.collections.reverse()
        store.collectionsReorganized()
        Screens.waitFor("the collections in their new order") { Network.current().flexSpaceCollections.map { it.id } == listOf(12L, 11L, 10L) }
        // Navigating to the new collection shows the space added with it.
        sendNavigationCommand(NavigateToFlexSpaceCollection(12))
        waitForText("Basil")
    }

    @Test
    fun spaceUpdateAndMembersFollow() {
        signInListening()
        space(101).name = "Wildflowers"
        // The rename is made in the store before the event, and the screen must show the new name.
        store.spaceUpdated(space(101))
        waitForText("Wildflowers")
        // Updating the space keeps the signed-in user a member of it.
        assertTrue(FlexSpace.get(101).isMember)

        user(8).flexSpaceIds.add(101)
        // Member 8 joins space 101, so its count goes from 1 to 2.
        store.membershipChanged(user(8), 101, joined = true)
        Screens.waitFor("Ben counted in Wildflowers") { memberCount(101) == 2 }
        // Lets the join's requests finish before member 8 leaves.
        waitForAnswers()
        user(8).flexSpaceIds.remove(101L)
        store.membershipChanged(user(8), 101, joined = false)
        // Leaving brings the count back to 1.
        Screens.waitFor("Ben gone from Wildflowers") { memberCount(101) == 1 }
    }

    @Test
    fun openQuizSeesItsQuestionsUpdated() {
        signInListening()
        val seen = mutableListOf<Event.QuizQuestionsUpdated>()
        val scope = CoroutineScope(Dispatchers.Main)
        // Collects only quiz-question events from the app bus on the main dispatcher.
        scope.launch { EventBus.app.subscribe().filterIsInstance<Event.QuizQuestionsUpdated>().collect { seen.add(it) } }
        // Lets the collector start before the event is sent.
        Screens.idle()
        store.quizQuestionsUpdated(101, quizId = 5, questionIds = listOf(51, 53, 52))
        Screens.waitFor("the quiz update") { seen.isNotEmpty() }
        assertEquals(5L, seen.single().data.quizId)
        // The question ids keep the order they were sent in.
        assertEquals(listOf(51L, 53L, 52L), seen.single().data.questionIds)
        // Cancelling the scope stops the collector.
        scope.cancel()
    }

    /** A course's progress reset in a space reaches the app's bus (TocProgressResetSender). */
    @Test
    fun courseProgressResetArrives() {
        signInListening()
        val seen = mutableListOf<TocProgressResetEvent>()
        val scope = CoroutineScope(Dispatchers.Main)
        // Collects only course-progress reset events from the app bus.
        scope.launch { EventBus.app.subscribe().filterIsInstance<TocProgressResetEvent>().collect { seen.add(it) } }
        // Lets the collector start before the reset is sent.
        Screens.idle()
        store.tocProgressReset(101)
        Screens.waitFor("the progress reset") { seen.isNotEmpty() }
        // The event carries the id of the space whose progress was reset.
        assertEquals(101L, seen.single().spaceId)
        scope.cancel()
    }

    @Test
    fun networkDataAndGiftDefinitionsArrive() {
        // Set before sign-in, so the first load of network data includes them.
        store.network.gamificationPointsEnabled = true
        store.network.giftDefinitions.add(mapOf("id" to 1, "name" to "Sunflower", "points" to 10))
        signInListening()
        // Exactly one gift definition arrives, the one added to the store.
        Screens.waitFor("the gift definitions") { Network.current().giftDefinitions.size == 1 }

        store.network.name = "Garden Society"
        // Only the name changes in the store before the broadcast.
        store.networkUpdated()
        Screens.waitFor("the network's new name") { Network.current().name == "Garden Society" }
        // The new network name is shown on screen as well as stored in Network.current().
        waitForText("Garden Society")
    }

    /** A space channel the backend refuses (the space is gone) leaves the other channels working. */
    @Test
    fun refusedChannelLeavesTheOthersListening() {
        // Space 999 has no space record in the store, yet it is added to user 7's spaces.
        user(7).flexSpaceIds.add(999)
        signInListening()
        Screens.idle()
        // Space 999's channel ends up with no subscriber.
        assertEquals(0, realtime.subscribers("private-space-999"))
        space(101).name = "Wildflowers"
        store.spaceUpdated(space(101))
        // An event on space 101's channel still arrives and is shown.
        waitForText("Wildflowers")
    }
}
