/*
 * Tests the in-app web view by opening the network's terms page from Settings. The tests then call
 * the Robolectric shadow's web view client and chrome client directly instead of loading real
 * pages. openTerms seeds the backend settings with the terms address and name, signs in, walks the
 * Settings menus and waits until a WebFragment is current. opened() reads the intents the app
 * starts, one at a time.
 */
package com.syrino.android.features.webui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.WebResourceRequest
import android.widget.ImageButton
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.data.json.webui.JSConfirmDialogData
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import com.syrino.android.features.settings.fragments.SettingsInfoFragment
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.ui.utils.DialogUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The in-app web view (job 5) and its title bar's back arrow (job 6), opened from Settings' legal links. */
@RunWith(RobolectricTestRunner::class)
class WebViewTest : BackendAppTest() {

    private val terms = "https://garden.example.com/terms"

    /**
     * The name set in networkTermsName is the text tapped at the end of the walk, so both values
     * must be set before signInToMain.
     */
    private fun openTerms(): WebFragment {
        server.store.settings.networkTermsUrl = terms
        server.store.settings.networkTermsName = "Garden Club rules"
        signInToMain()
        openSettings()
        tapText("Account")
        tapText("Feedback & info")
        tapText("Garden Club rules")
        Screens.waitFor("the web view") { current() is WebFragment }
        return current() as WebFragment
    }

    /** The page's link to [link] tapped. */
    private fun tapLink(web: WebFragment, link: String) = shadowOf(web.webView).webViewClient.shouldOverrideUrlLoading(web.webView, object : WebResourceRequest {
        // Apart from the URL, the request is fixed as a main-frame GET with a user gesture and no
        // redirect.
        override fun getUrl() = Uri.parse(link)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })

    /**
     * Each call takes the next started intent off Robolectric's queue, so two calls read two
     * different starts. With none queued, the non-null Intent type makes the call throw.
     */
    private fun opened(): Intent = shadowOf(activity.application).nextStartedActivity

    @Test
    fun theWebViewShowsThePageOpensItInTheBrowserAndHandsLinksToTheApp() {
        val web = openTerms()
        assertEquals(terms, web.webView.url)
        tapText("Browser")
        // The Browser action starts an intent whose data is the page's own address.
        assertEquals(terms, opened().dataString)

        val link = "https://garden.example.com/about"
        tapLink(web, link)
        // The app's link handling asks this app first.
        val intent = opened()
        assertEquals(link, intent.dataString)
        assertEquals(activity.packageName, intent.`package`)
    }

    @Test
    fun aLinkToASpaceClosesThePageAndOpensTheSpaceOnTheMainScreen() {
        // The link points at the backend's own address plus spaces/100, and it must end with space
        // 100's FlexSpaceFragment shown inside the main screen's container.
        tapLink(openTerms(), "${server.url}spaces/100")
        Screens.waitFor("the Vegetables space") { ((current() as? MainFragment)?.mainContainer?.getCurrentChildFragment() as? FlexSpaceFragment)?.spaceId == 100L }
    }

    @Test
    fun thePageNamesTheBarGetsTheCameraAConfirmAndAfterAnErrorLoadsAgain() {
        val web = openTerms()
        val chrome = shadowOf(web.webView).webChromeClient
        // A title reported by the chrome client replaces the bar's text, which is why the test
        // waits for it on screen.
        chrome.onReceivedTitle(web.webView, "Club rules")
        waitForText("Club rules")

        var granted = emptyList<String>()
        // Nothing is granted at first. The request for RESOURCE_VIDEO_CAPTURE makes the activity
        // ask for the CAMERA runtime permission, and grant is only called once that permission's
        // result arrives.
        chrome.onPermissionRequest(object : PermissionRequest() {
            override fun getOrigin() = Uri.parse(terms)
            override fun getResources() = arrayOf(RESOURCE_VIDEO_CAPTURE)
            override fun grant(resources: Array<String>) { granted = resources.toList() }
            override fun deny() {}
        })
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        // The manifest declares it, or a device would refuse the request outright.
        assertTrue(Manifest.permission.CAMERA in activity.packageManager.getPackageInfo(activity.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        // Answering the recorded request code with PERMISSION_GRANTED is what forwards the grant,
        // with the same resources that were asked for.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(listOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE), granted)

        val answers = mutableListOf<Boolean>()
        // The result receiver records the flag of the answered JsResult. Between this call and the
        // tap, web.js.awaitingResult stays true.
        chrome.onJsConfirm(web.webView, terms, "Leave the rules?", JsResult { answers.add(it.result) })
        assertTrue(web.js.awaitingResult)
        waitForText("Leave the rules?")
        tapText("OK")
        assertEquals(listOf(true), answers)
        assertFalse(web.js.awaitingResult)

        // Error code -2 and its description are shown, together with a Try again action. current()
        // is read again after the retry, so the page that reloads the terms address is checked
        // even if the fragment is a new one.
        shadowOf(web.webView).webViewClient.onReceivedError(web.webView, -2, "Host unreachable", terms)
        waitForText("Host unreachable")
        tapText("Try again")
        Screens.waitFor("the page again") { current() is WebFragment }
        assertEquals(terms, (current() as WebFragment).webView.url)
    }

    @Test
    fun aConfirmWithoutButtonTitlesConfirmsWithOk() {
        signInToMain()
        val answers = mutableListOf<Boolean>()
        // The dialog data sets only a message, and OK still answers true.
        DialogUtil.showConfirmationDialog(JSConfirmDialogData().apply { message = "Leave the rules?" }, MNConsumer { answers.add(it) })
        waitForText("Leave the rules?")
        tapText("OK")
        assertEquals(listOf(true), answers)
    }

    @Test
    fun theBackArrowWalksThePageHistoryFirstThenLeaves() {
        val web = openTerms()
        // The page went on to a second page.
        shadowOf(web.webView).apply { pushEntryToHistory(terms); pushEntryToHistory("$terms/2") }
        // The search is depth-first through the view tree and returns the first ImageButton whose
        // contentDescription equals WebFragment.BACK_ID.
        fun find(v: android.view.View): android.view.View? = if (v is ImageButton && v.contentDescription == WebFragment.BACK_ID) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val arrow = find(root)!!
        arrow.performClick()
        Screens.idle()
        // With history to walk, the first tap makes exactly one goBack and keeps the same fragment
        // on screen.
        assertEquals(1, shadowOf(web.webView).goBackInvocations)
        assertEquals(web, current())

        // The second tap is expected to leave the page for the Settings info screen.
        arrow.performClick()
        Screens.waitFor("back in settings") { current() is SettingsInfoFragment }
    }
}
