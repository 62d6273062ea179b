/*
 * Runs the debug bug reporter against a local issue-tracker server that is started before each
 * test and stopped after it. JiraFiler.baseUrl is pointed at that server and reset to null
 * afterwards. openReporter signs in, opens the tool and waits until users and projects have
 * loaded; fill then picks a user and a squad from popup lists and types a title. The tests check
 * the filed issue, the toast and the saved picks, or the tracker's error when the project is gone.
 */
package com.syrino.android.features.debug

import android.view.View
import android.widget.ListView
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.features.debug.bugreporter.JiraFiler
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment
import com.syrino.android.models.utils.SharedPrefUtil
import jira.JiraServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 7: the debug bug reporter files into the issue-tracker stand-in. */
@RunWith(RobolectricTestRunner::class)
class BugReporterTest : BackendAppTest() {

    private lateinit var jira: JiraServer

    @Before
    fun startJira() {
        jira = JiraServer().start()
        // A static setting, so stopJira must reset it after each test.
        JiraFiler.baseUrl = jira.url
    }

    @After
    fun stopJira() {
        jira.stop()
        JiraFiler.baseUrl = null
    }

    private fun openReporter(): BugReporterFragment {
        signInToMain()
        openDebugTool("Report a bug")
        val reporter = com.syrino.android.app.navigation.FragmentNavigator.getCurrentFragmentNonDialog() as BugReporterFragment
        // The pickers are filled from the tracker, so picking before loading ends would find empty
        // lists.
        Screens.waitFor("users and squads loaded") { !reporter.isLoadingUsers && !reporter.isLoadingProjects }
        Screens.idle()
        return reporter
    }

    /** Opens the picker under [button] and taps its item [index]. */
    private fun pick(button: View, index: Int) {
        button.performClick()
        Screens.idle()
        val content = shadowOf(activity.application).latestPopupWindow.contentView
        // The popup's content is either the list itself or a container whose first child is the
        // list.
        val list = content as? ListView ?: (content as android.view.ViewGroup).getChildAt(0) as ListView
        // Passes the adapter's id for that position, as a real tap on the row would.
        list.performItemClick(null, index, list.adapter.getItemId(index))
        Screens.idle()
    }

    private fun fill(reporter: BugReporterFragment) {
        pick(reporter.binding.userButton, 0)
        // Squad index 1 is the one saved to prefs as "Web squad".
        pick(reporter.binding.squadButton, 1)
        reporter.binding.titleEditText.setText("Feed stays empty")
        Screens.idle()
    }

    @Test
    fun submitTappedTwiceFilesOneReportAndKeepsThePicks() {
        val reporter = openReporter()
        assertTrue(reporter.binding.titleEditText.hasFocus())
        fill(reporter)
        reporter.binding.submitButton.performClick()
        // A second tap while the first is still filing must not file again, leaving exactly one
        // issue, WEB-1.
        reporter.binding.submitButton.performClick()
        Screens.waitFor("the report filed") { jira.issues.isNotEmpty() && !reporter.isFiling }
        assertEquals(listOf("WEB-1"), jira.issues.map { it.key })
        assertEquals("acc-1", jira.issues[0].assignee)
        assertEquals("WEB-1", ShadowToast.getTextOfLatestToast())
        // The picks are kept in shared prefs, and a fresh fragment reads the user's name back from
        // them.
        assertEquals("Web squad", SharedPrefUtil.getString("pref_jira_squad_friendly", ""))
        assertEquals("Grace Hopper", BugReporterFragment().jiraUserFriendly)
    }

    @Test
    fun aFilingFailureShowsTheTrackersError() {
        val reporter = openReporter()
        fill(reporter)
        // Removing the second project makes the tracker reject the issue, and its message is
        // shown.
        jira.projects.removeAt(1)
        reporter.binding.submitButton.performClick()
        waitForText("The project WEB is not valid.")
        assertTrue(jira.issues.isEmpty())
        assertTrue(!reporter.isFiling)
    }
}
