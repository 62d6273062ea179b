/*
 * Covers two links under the sign-in form. The password-reset link reuses the email tried at
 * sign-in. The sign-up link creates the user on the server and signs in. fields() walks the view
 * tree depth-first and returns every EditText in layout order.
 */
package com.syrino.android.features.onboarding

import android.widget.Button
import android.widget.EditText
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.app.navigation.bottom.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The sign-in screen's links: forgot password and sign up, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInLinksTest : BackendAppTest() {

    private fun fields() = Screens.visibleTexts(root).let { _ ->
        val out = mutableListOf<EditText>()
        // A view is checked before its children, and children are visited in index order.
        fun walk(v: android.view.View) {
            if (v is EditText) out.add(v)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        out
    }

    @Test
    fun forgotPasswordRecordsTheRequest() {
        launch()
        signIn("ada@example.com", "wrong")
        waitForText("Incorrect email or password")
        tapText("Forgot password?")
        waitForText("Forgot your password?")
        // The reset screen has a single field, filled in with the email from the failed sign-in.
        assertEquals("ada@example.com", fields().single().text.toString())
        Screens.tap(root, "Send reset link")
        waitForText("If an account uses this email, a link to reset its password is on its way.")
        // The server lists every reset request, and one entry for the tried address is expected.
        assertEquals(listOf("ada@example.com"), server.store.onboarding.passwordResetsAsked)
    }

    @Test
    fun signUpCreatesTheUserAndSignsIn() {
        launch()
        waitForText("Sign in")
        tapText("Don't have an account? Create one")
        // The first two fields in layout order are the email and the password.
        val (email, password) = fields()
        email.setText("cleo@example.com")
        password.setText("daisies")
        // Idles so the typed text reaches the form before the tap.
        Screens.idle()
        Screens.tap(root, "Create account")
        Screens.waitFor("the main screen") { current() is MainFragment }
        val user = server.store.userByEmail("cleo@example.com")
        assertNotNull(user)
        // The store keeps the password exactly as it was typed.
        assertEquals("daisies", user!!.password)
    }
}
