/*
 * Checks the find-your-networks screen opened from sign-in. The screen takes its email from the
 * credentials stored in ExternalOnboarding, sends the network list for a valid address and keeps
 * Next disabled for an incomplete one. The helpers look up the email field by the stored email
 * text, so they only find it while the field shows that value.
 */
package com.syrino.android.features.onboarding

import android.widget.Button
import android.widget.EditText
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Finding one's networks by email, from the sign-in screen's link. */
@RunWith(RobolectricTestRunner::class)
class FindNetworksTest : BackendAppTest() {

    private fun emailField() = Screens.viewWithText(root, emailText(), EditText::class.java)
    /**
     * orEmpty gives an empty string when no email is stored.
     */
    private fun emailText() = ExternalOnboarding.userCredentials.email.orEmpty()
    private fun next() = Screens.viewWithText(root, "Next", Button::class.java)!!

    @Test
    fun theListIsSentToTheEmailTriedAtSignIn() {
        launch()
        // The failed sign-in leaves the tried email in the stored credentials, and the next screen
        // fills it in.
        signIn("ada@example.com", "wrong")
        waitForText("Incorrect email or password")
        tapText("Find your networks")
        assertNotNull(emailField())
        next().performClick()
        waitForText("Sent! Look for it in your inbox.")
        // The server records each address a list was sent to, and exactly one send is expected.
        assertEquals(listOf("ada@example.com"), server.store.onboarding.networkListsSent)
    }

    @Test
    fun anIncompleteStoredEmailShowsTheErrorAndKeepsNextDisabled() {
        launch()
        waitForText("Sign in")
        // Written into the stored credentials before the screen opens, so the screen starts with
        // the incomplete address.
        ExternalOnboarding.userCredentials.email = "ann@"
        tapText("Find your networks")
        waitForText("Please enter a valid email address")
        assertFalse(next().isEnabled)
        // Clicking the disabled button must send nothing, as the empty list below checks.
        next().performClick()
        Screens.idle()
        assertEquals(emptyList<String>(), server.store.onboarding.networkListsSent)
    }
}
