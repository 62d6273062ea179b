package com.syrino.android.features.live

import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.webui.screens.WebFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Jobs that run from the app's start: the web view's bar and the in-app update. */
@RunWith(RobolectricTestRunner::class)
class LiveJobsTest : BackendAppTest() {

    @After
    fun realStore() {
        AppUtil.appUpdateManager = AppUpdateManagerFactory.create(RuntimeEnvironment.getApplication())
    }

    /** Job 5: the web view's bar goes back and forward through the page's history and reloads it. */
    @Test
    fun theWebViewBarGoesBackForwardAndReloads() {
        server.store.settings.networkTermsUrl = "https://garden.example.com/terms"
        server.store.settings.networkTermsName = "Garden Club rules"
        signInToMain()
        openSettings()
        tapText("Account")
        tapText("Feedback & info")
        tapText("Garden Club rules")
        Screens.waitFor("the web view") { current() is WebFragment }
        val web = (current() as WebFragment).webView
        // The page went on to a second page.
        shadowOf(web).apply { pushEntryToHistory("https://garden.example.com/terms"); pushEntryToHistory("https://garden.example.com/terms/2") }
        Screens.tap(root, "Back")
        assertEquals("https://garden.example.com/terms", web.url)
        Screens.tap(root, "Forward")
        assertEquals("https://garden.example.com/terms/2", web.url)
        Screens.tap(root, "Reload")
        assertEquals(1, shadowOf(web).reloadInvocations)
    }

    /** Job 8: the store's flexible update is prompted at the start; once downloaded, the next start installs it. */
    @Test
    fun anOfferedUpdateIsPromptedAndInstalledOnceDownloaded() {
        val store = FakeAppUpdateManager(RuntimeEnvironment.getApplication()).apply { setUpdateAvailable(2, AppUpdateType.FLEXIBLE) }
        AppUtil.appUpdateManager = store
        launch()
        Screens.waitFor("the update prompt") { store.isConfirmationDialogVisible }
        store.userAcceptsUpdate()
        store.downloadStarts()
        store.downloadCompletes()
        assertFalse(store.isInstallSplashScreenVisible)
        launch()
        Screens.waitFor("the downloaded update installing") { store.isInstallSplashScreenVisible }
    }
}
