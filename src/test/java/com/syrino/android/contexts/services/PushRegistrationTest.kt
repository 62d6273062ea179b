/*
 * Signs in through the app and polls until user 7's push token reaches the backend's device list
 * and the network and user topics are subscribed on the shared FirebaseMessaging instance. A
 * sign-out followed by a second user's sign-in checks that topics follow the user. A token error
 * injected through tokenError checks that a token stored before sign-in ends up cleared. The
 * instance and RegistrationIntentService's stored token outlive each test, so the injected error
 * is reset afterwards.
 */
package com.syrino.android.contexts.services

import com.google.firebase.messaging.FirebaseMessaging
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 3: the push token from the push stand-in is registered with the backend once the main screen launches. */
@RunWith(RobolectricTestRunner::class)
class PushRegistrationTest : BackendAppTest() {

    /**
     * A getter, so each use calls getInstance again instead of keeping one captured when the test
     * object was built.
     */
    private val push get() = FirebaseMessaging.getInstance()

    @After
    fun tokensAgain() {
        push.tokenError = null
    }

    @Test
    fun theTokenIsRegisteredWithTheBackendAndTheTopicsSubscribed() {
        signInToMain()
        Screens.waitFor("the push token on the backend") { server.store.devices.tokensOf(7).isNotEmpty() }
        assertEquals(setOf(RegistrationIntentService.getToken()), server.store.devices.tokensOf(7))
        assertTrue(push.subscribedTopics().containsAll(listOf("network-1", "user-7")))
    }

    @Test
    fun signingOutUnsubscribesTheUsersTopicSoTheNextUserGetsOnlyTheirs() {
        signInToMain()
        Screens.waitFor("Ada's topics") { RegistrationIntentService.topics.contains("user-7") }
        openSettings()
        Screens.tap(root, "Sign out")
        signIn("ben@example.com", "roses-in-june")
        Screens.waitFor("Ben's topic subscribed") { push.subscribedTopics().contains("user-8") }
        assertFalse(push.subscribedTopics().contains("user-7"))
    }

    @Test
    fun aTokenErrorClearsTheStoredToken() {
        push.tokenError = IllegalStateException("no Play services")
        launch()
        // Stored after launch but before sign-in, so the failed token fetch during registration is
        // what has to empty it, and user 7 must end with no token on the backend.
        RegistrationIntentService.storeToken("old-token")
        signIn("ada@example.com", "tulips-in-may")
        Screens.waitFor("the stored token cleared") { RegistrationIntentService.getToken().isEmpty() }
        assertTrue(server.store.devices.tokensOf(7).isEmpty())
    }
}
