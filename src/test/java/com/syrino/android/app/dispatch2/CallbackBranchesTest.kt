package com.syrino.android.app.dispatch2

import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.features.debug.bugreporter.JiraFiler
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment
import backend.BackendStore
import jira.JiraServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import timber.log.Timber

/** More of MultiCallbackConsumer's branches, run from the app's start through their hosts. */
@RunWith(RobolectricTestRunner::class)
class CallbackBranchesTest : BackendAppTest() {

    // Branch 1: a filed bug report carries the app's log as a file.
    @Test
    fun aFiledBugReportCarriesTheAppsLog() {
        val jira = JiraServer().start()
        JiraFiler.baseUrl = jira.url
        try {
            signInToMain()
            val reporter = BugReporterFragment().apply { show() }
            Screens.waitFor("users and squads loaded") { !reporter.isLoadingUsers && !reporter.isLoadingProjects }
            reporter.jiraUser = "acc-1"
            reporter.jiraSquad = "AND"
            reporter.binding.titleEditText.setText("Feed stays empty")
            Timber.i("Opened the feed twice")
            reporter.binding.submitButton.performClick()
            Screens.waitFor("the report filed") { jira.issues.isNotEmpty() && !reporter.isFiling }
            val log = jira.issues.single().attachments.getValue("log.txt")
            assertTrue(log, log.lines().contains("Opened the feed twice"))
            assertEquals("AND-1", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        } finally {
            jira.stop()
            JiraFiler.baseUrl = null
        }
    }

    /** Signs Ben in to the Groups collection, which holds 21 more spaces: a first page and "More". */
    private fun openLongCollection() {
        (1..21L).forEach { n -> server.store.spaces.add(BackendStore.SpaceRecord().apply { id = 200 + n; name = "Plot $n"; collectionId = 10 }) }
        signInToMain("ben@example.com", "roses-in-june", opened = "Groups")
        waitForText("More")
    }

    // Branch 3 (with CapturedConsumer 17's pages): the spaces come a page at a time; a card opens its
    // space, fetched when the app does not know it yet (Plot 22, added after sign-in).
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    fun aCollectionPagesItsSpacesAndACardOpensItsSpace() {
        openLongCollection()
        server.store.spaces.add(BackendStore.SpaceRecord().apply { id = 222; name = "Plot 22"; collectionId = 10 })
        assertEquals(listOf("Groups", "Vegetables", "Flowers", "Plot 1"), texts().dropWhile { it != "Groups" }.take(4))
        assertTrue(texts().none { it == "Plot 19" })
        tapText("More")
        waitForText("Plot 22")
        tapText("Plot 22")
        Screens.waitFor("Plot 22's screen") { "Groups" !in texts() && texts().containsAll(listOf("Plot 22", "Join")) }
    }

    // Branch 2: a page that fails shows why and leaves the cards shown.
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    fun aFailedPageShowsWhyAndKeepsTheCards() {
        openLongCollection()
        server.store.collections.removeIf { it.id == 10L }
        tapText("More")
        waitForText("No such collection")
        tapText("OK")
        assertTrue(texts().contains("Plot 18"))
    }
}
