/*
 * Exercises single sign-on against the test server's own SSO page. launchSso points the server's
 * SSO settings at that page and taps the sign-in button. In-app, this opens ExternalSSOAuthDialog
 * with a web view; otherwise it starts a browser intent. ssoRedirect asks the page for its
 * redirect without following it, and signInOnSsoPage hands that redirect to the dialog's
 * WebViewClient as if the web view had hit it. The tests cover a member, a new account, a
 * held-back new account, an expired token, a closed dialog and the return from the browser through
 * onNewIntent.
 */
package com.syrino.android.features.onboarding

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** Signing in through a network's single sign-on page, against the backend stand-in's SSO page. */
@RunWith(RobolectricTestRunner::class)
class SsoSignInTest : BackendAppTest() {

    private fun launchSso(inApp: Boolean = true) {
        server.store.sso.authenticationUrl = server.url + "sso"
        // false makes the app open the page outside the app, as the browser test checks through
        // the started intent.
        server.store.sso.useInternalBrowser = inApp
        launch()
        waitForText("Sign in with SSO")
        tapText("Sign in with SSO")
    }

    /** Where the SSO page at [url] redirects once [email] signed in there: the app, with the access token. */
    private fun ssoRedirect(url: String, email: String): Uri {
        // The email goes in as an encoded query parameter, and the page answers with a redirect
        // back to the app that carries the access token.
        val page = URL(url + "?email=" + Uri.encode(email)).openConnection() as HttpURLConnection
        // Redirects are not followed, so the Location header pointing back at the app can be read
        // instead of fetched.
        page.instanceFollowRedirects = false
        return Uri.parse(page.getHeaderField("Location"))
    }

    /** Signs [email] in on the SSO page the dialog opened, which redirects the web view with the access token. */
    private fun signInOnSsoPage(email: String, expireFirst: Boolean = false) {
        Screens.waitFor("the SSO page") { current() is ExternalSSOAuthDialog }
        val webView = (current() as ExternalSSOAuthDialog).requireView() as WebView
        // lastLoadedUrl is the SSO page the dialog loaded, which is where the redirect is asked
        // for.
        val redirect = ssoRedirect(shadowOf(webView).lastLoadedUrl, email)
        // Clearing the server's tokens after the redirect is built leaves its token unknown, as an
        // expired one would be.
        if (expireFirst) server.store.sso.accessTokens.clear()
        // A minimal request: the URL and the main-frame and redirect flags describe the
        // navigation, and the other methods return fixed values.
        val request = object : WebResourceRequest {
            override fun getUrl() = redirect
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // true means the client took over the URL rather than letting the web view load it, so the
        // app recognised the redirect.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request))
        Screens.idle()
    }

    @Test
    fun aMemberSignsInThroughTheSsoPage() {
        launchSso()
        signInOnSsoPage("ada@example.com")
        Screens.waitFor("the main screen") { current() is MainFragment }
        waitForText("Flowers")
        assertEquals(7L, User.current().id)
        // The token is used up once exchanged, so the server's token store is empty after sign-in.
        assertTrue(server.store.sso.accessTokens.isEmpty())
    }

    @Test
    fun aNewUserFinishesCreatingTheirAccount() {
        launchSso()
        signInOnSsoPage("dora@example.com")
        waitForText("Finish creating your account")
        // The first and last name fields, in layout order.
        val (first, last) = fields()
        first.setText("Dora")
        last.setText("Marsh")
        Screens.idle()
        Screens.tap(root, "Continue")
        Screens.waitFor("the main screen") { current() is MainFragment }
        val user = server.store.userByEmail("dora@example.com")!!
        assertEquals("Dora Marsh", user.firstName + " " + user.lastName)
        // The newly created account becomes the current user.
        assertEquals(user.id, User.current().id)
    }

    @Test
    fun aRefusedTokenRefreshKeepsTheUserOnTheScreen() {
        // The new account (id 9) waits for a host's approval, so its token fetches no user.
        server.store.membership.states[9L] = "pending"
        launchSso()
        signInOnSsoPage("dora@example.com")
        waitForText("Finish creating your account")
        fields().forEach { it.setText("Dora") }
        Screens.idle()
        Screens.tap(root, "Continue")
        waitForText("Your request to join Garden Club is waiting for approval")
        // No token is stored, so the user stays on the status screen.
        assertFalse(AppSession.hasUserToken())
        // Passes when the store has no record for the address or the record found has id 9, so no
        // account with another id was made.
        assertNull(server.store.userByEmail("dora@example.com")?.takeIf { it.id != 9L })
    }

    @Test
    fun anExpiredAccessTokenIsRefused() {
        launchSso()
        signInOnSsoPage("ada@example.com", expireFirst = true)
        waitForText("This single sign-on has expired")
        assertFalse(AppSession.hasUserToken())
    }

    @Test
    fun closingTheSsoPageWithoutSigningInShowsWhy() {
        launchSso()
        Screens.waitFor("the SSO page") { current() is ExternalSSOAuthDialog }
        (current() as ExternalSSOAuthDialog).close()
        waitForText("Single sign-on did not complete")
        assertFalse(AppSession.hasUserToken())
    }

    @Test
    fun aMemberSignsInThroughTheBrowser() {
        launchSso(inApp = false)
        // nextStartedActivity is the browser intent that launchSso caused.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(server.url + "sso", started.dataString)
        // The browser comes back to the app with the page's redirect.
        val back = Intent(Intent.ACTION_VIEW, ssoRedirect(started.dataString!!, "ada@example.com"))
        // onNewIntent is protected, so reflection calls it on the running activity, as the system
        // would when the browser returns.
        MainActivity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java).apply { isAccessible = true }.invoke(activity, back)
        Screens.waitFor("the main screen") { current() is MainFragment }
        assertEquals(7L, User.current().id)
    }

    /**
     * Collects every EditText depth-first, a view before its children, in layout order.
     */
    private fun fields(): List<EditText> {
        val out = mutableListOf<EditText>()
        fun walk(v: android.view.View) {
            if (v is EditText) out.add(v)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }
}
