package com.syrino.android.app.dispatch2

import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.features.debug.bugreporter.JiraFiler
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment
import jira.JiraServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
}
