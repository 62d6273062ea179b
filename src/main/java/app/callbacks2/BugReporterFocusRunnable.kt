/*
 * Puts focus on the bug report title field and shows the keyboard once both Jira lists have
 * loaded. The consumer posts kind 0 after projects arrive and kind 1 after users arrive. Each
 * branch checks the other list's loading flag, so only the list that finishes last moves focus.
 */
package app.callbacks2

import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment

/**
 * Focuses the bug report title once the other Jira list has finished loading.
 */
class BugReporterFocusRunnable(
    val fragment: BugReporterFragment,
    val kind: Int
) : Runnable {
    override fun run() {
        val f = fragment
        when (kind) {
            0 -> {
                if (!f.isLoadingUsers) {
                    f.binding.titleEditText.requestFocus()
                    AppUtil.showKeyboard(f.binding.titleEditText)
                }
            }
            else -> {
                if (!f.isLoadingProjects) {
                    f.binding.titleEditText.requestFocus()
                    AppUtil.showKeyboard(f.binding.titleEditText)
                }
            }
        }
    }
}
