/*
 * Writes 40 Timber lines, opens the Logs debug screen, and checks that Last scrolls to the final
 * row and that Share sends the log text through a chooser.
 */
package com.syrino.android.features.debug

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.features.debug.bugreporter.screens.LogsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import timber.log.Timber

/** Job 7, Logs screen: the app's log lines, shared or scrolled to the last. */
@RunWith(RobolectricTestRunner::class)
class LogsTest : BackendAppTest() {

    @Test
    fun theLogsScreenSharesTheLinesAndScrollsToTheLast() {
        signInToMain()
        repeat(40) { Timber.d("row %d", it) }
        openDebugTool("Logs")
        val logs = current() as LogsFragment
        // The check is at least 40 rather than exactly 40, since the app writes lines of its own.
        Screens.waitFor("the log rows") { logs.adapter.itemCount >= 40 }
        tapText("Last")
        val last = (logs.recycler.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        assertEquals(logs.adapter.itemCount - 1, last)
        tapText("Share")
        val chooser = shadowOf(activity.application).nextStartedActivity
        // Share starts a chooser, and the share intent carrying the text is inside its
        // EXTRA_INTENT.
        val text = (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // Rows 0 to 39 were logged, so the text must contain rows 38 and 39 in order.
        assertTrue(text, text.contains("row 38\nrow 39\n"))
    }
}
