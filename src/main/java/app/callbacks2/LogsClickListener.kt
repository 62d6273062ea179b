/*
 * Handles clicks on the logs screen: one instance either shares the logs through the adapter or
 * scrolls the fragment's recycler to the last row. The constructor chosen fixes the kind, and only
 * the parameter order tells the two apart.
 */
package app.callbacks2

import android.view.View
import com.syrino.android.features.debug.bugreporter.screens.LogsFragment

// Kind 0 shares the logs, kind 1 scrolls to the last log entry.
class LogsClickListener : View.OnClickListener {
    constructor(
        adapter: LogsFragment.LogsAdapter,
        fragment: LogsFragment
    ) {
        this.kind = 0
        this.adapter = adapter
        this.fragment = fragment
    }

    /**
     * Fragment-first order selects kind 1 (scroll); adapter-first order above selects kind 0
     * (share).
     */
    constructor(fragment: LogsFragment, adapter: LogsFragment.LogsAdapter) {
        this.kind = 1
        this.fragment = fragment
        this.adapter = adapter
    }

    val fragment: LogsFragment

    val adapter: LogsFragment.LogsAdapter

    val kind: Int

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                adapter.shareLogs(fragment.requireContext())
            }

            else -> {
                // The last row is itemCount - 1; for example, 10 entries scroll to position 9.
                fragment.recycler.scrollToPosition(adapter.itemCount - 1)
            }
        }
    }

}
