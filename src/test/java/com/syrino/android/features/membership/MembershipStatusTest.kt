/*
 * Signs in while the server holds the test user's membership in a given state, then walks the
 * membership-status screen for a pending request with answers, a lapsed membership and a pending
 * request without answers. signInHeldBack stores the state before launching, so the first status
 * check already sees it. waitForTheNetwork advances the main looper until the main screen appears.
 * A test lets the member in by removing the state from the store.
 */
package com.syrino.android.features.membership

import android.os.Looper
import backend.MembershipData
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.features.onboarding.external.screens.ExternalOnboardingContainerFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Signing in before the network lets the member in: the membership-status screen, checked again, restored. */
@RunWith(RobolectricTestRunner::class)
class MembershipStatusTest : BackendAppTest() {

    private val ada get() = server.store.userByEmail("ada@example.com")!!

    /**
     * The state must be in the store before launch and sign-in, since sign-in is where the status
     * is first read.
     */
    private fun signInHeldBack(state: String) {
        server.store.membership.states[ada.id] = state
        launch()
        signIn("ada@example.com", "tulips-in-may")
    }

    /** The curtain rises once the network's data is in, two seconds later the app opens the network. */
    private fun waitForTheNetwork() {
        // Each poll advances the paused main looper by 500 ms so delayed work, such as the opening
        // after two seconds, can run; the 20000 timeout leaves room for it.
        Screens.waitFor("the main screen", 20_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            current() is MainFragment
        }
        // "Flowers" is a space shown on the main screen once the network's data has loaded.
        waitForText("Flowers")
    }

    @Test
    fun aPendingRequestShowsItsAnswersAndOpensOnceApproved() {
        server.store.membership.questions.add(MembershipData.Question().apply { id = 1; question = "Why do you garden?" })
        // Answers are keyed by question id: 1 matches the question added above, and the screen
        // shows the two as "question answer".
        server.store.membership.answers[ada.id] = hashMapOf(1L to "For the roses")
        signInHeldBack("pending")
        waitForText("Your request to join Garden Club is waiting for approval.")
        waitForText("Why do you garden? For the roses")

        tapText("Check again")
        // While the request is still pending, checking again must keep the answers on screen and
        // not open the main screen.
        Screens.waitFor("the check to end") { Screens.viewWithText(root, "Why do you garden? For the roses") != null && current() !is MainFragment }

        // With no state stored, the next check lets the member in.
        server.store.membership.states.remove(ada.id)
        tapText("Check again")
        waitForTheNetwork()
    }

    @Test
    fun anEndedMembershipIsRestored() {
        signInHeldBack("lapsed")
        waitForText("Your membership of Garden Club has ended.")
        tapText("Restore membership")
        waitForTheNetwork()
        // Restoring the membership must clear the stored state on the server.
        assert(ada.id !in server.store.membership.states)
    }

    @Test
    fun withoutARequestTheQuestionsAreAskedAndAnotherAccountCanSignIn() {
        signInHeldBack("pending")
        // A pending state without stored answers shows the prompt to answer the questions, not the
        // waiting message.
        waitForText("Answer the questions of Garden Club to ask to join.")
        tapText("Manage your account")
        Screens.waitFor("account management") { current() is ExternalOnboardingContainerFragment }
        waitForText("ada@example.com")
        tapText("Sign in with another account")
        // Choosing another account clears the session token before the sign-in screen returns.
        Screens.waitFor("the sign-in screen, signed out") { !AppSession.hasUserToken() }
        waitForText("Sign in")
    }
}
