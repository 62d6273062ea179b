/*
 * Opens the welcome checklist from the main screen's entry. One test checks that a pull-to-refresh
 * started on a row fetches the steps again; the other checks that doing every step opens the
 * complete screen and saves the steps on the server. row() finds the first visible TextView whose
 * text starts with a title, skipping hidden subtrees, and both tests use it to locate and tap
 * rows. The first test renames the first step on the server before each pull, so the new title
 * appearing proves a fresh fetch.
 */
package com.syrino.android.features.onboarding

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.BackendAppTest
import com.syrino.android.R
import com.syrino.android.Screens
import com.syrino.android.features.welcomechecklist.views.fragments.WelcomeChecklistCompleteFragment
import com.syrino.android.features.welcomechecklist.views.fragments.WelcomeChecklistFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The welcome checklist, from the main screen's checklist entry, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class WelcomeChecklistTest : BackendAppTest() {

    /** The visible row whose text starts with [title]. */
    private fun row(title: String, under: View = root): TextView? {
        // A view that is not visible ends the search in its whole subtree; children are searched
        // in index order and the first match wins.
        fun find(v: View): TextView? = when {
            v.visibility != View.VISIBLE -> null
            v is TextView && v.text.startsWith(title) -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        return find(under)
    }

    @Test
    fun eachPullStartedOnARowFetchesTheStepsAgain() {
        signInToMain()
        tapText("\u25CB Visit a space")
        Screens.waitFor("the checklist screen") { current() is WelcomeChecklistFragment }
        val page = (current() as WelcomeChecklistFragment).requireView()
        // The step object lives in the server store, so changing its title changes what the next
        // fetch returns.
        val step = server.store.welcomeChecklist.steps.first()
        listOf("Visit the Flowers space", "Visit the Vegetables space").forEach { title ->
            Screens.waitFor("the first row") { row(step.title, page) != null }
            val text = row(step.title, page)!!
            var list: View = text
            // Climbs parents until it reaches the RecyclerView that holds the row.
            while (list !is RecyclerView) list = list.parent as View
            fun y(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
            // The row's middle in list coordinates: a row at window y 400 in a list at y 300, with
            // a height of 60, gives 130.
            val y = y(text) - y(list) + text.height / 2f
            // Renamed only after the row's position is measured, so the next fetch brings the new
            // title.
            step.title = title
            // Pulled down from the row's middle (the row takes the touch) by half the list's height.
            val t = SystemClock.uptimeMillis()
            // Down at the row's middle, then a move and an up half the list's height lower, all
            // with the same down time t and x = 10.
            listOf(MotionEvent.ACTION_DOWN to 0, MotionEvent.ACTION_MOVE to list.height / 2, MotionEvent.ACTION_UP to list.height / 2)
                .forEach { (action, dy) -> list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10f, y + dy, 0)) }
            Screens.waitFor("\"$title\" fetched") { row(title, page) != null }
        }
    }

    @Test
    fun doingEveryStepShowsTheCompleteScreenAndSavesTheSteps() {
        signInToMain()
        waitForText("\u25CB Visit a space")
        tapText("\u25CB Visit a space")
        Screens.waitFor("the checklist screen") { current() is WelcomeChecklistFragment }
        Screens.waitFor("the steps of every kind") { row("Say hello") != null }
        // texts() only serves as the assertion message; the event row must show the step title and
        // the event's name on two lines.
        assertEquals(texts().toString(), "Come to an event\nSpring planting day", row("Come to an event")?.text.toString())
        // One tap per step kind, with an idle after each so the tap is handled before the next.
        listOf("Visit a space", "Read the first tip", "Come to an event", "Say hello").forEach {
            row(it)!!.performClick()
            Screens.idle()
        }
        Screens.waitFor("the complete screen") { current() is WelcomeChecklistCompleteFragment }
        waitForText(activity.getString(R.string.checklist_complete_body))
        // Completed steps are saved per user id, and user 7 must have all four.
        Screens.waitFor("the steps saved") { server.store.welcomeChecklist.completed[7]?.size == 4 }
        // OK runs the dismiss action handed to the screen (its argument, read through ComponentLambda 5) and closes it.
        tapText(activity.getString(R.string.action_ok))
        Screens.waitFor("the complete screen closed") { current() !is WelcomeChecklistCompleteFragment }
    }
}
