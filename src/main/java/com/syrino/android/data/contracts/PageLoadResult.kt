package com.syrino.android.data.contracts

import com.syrino.android.app.network.CommandError

/** How loading one page of a list went. */
sealed class PageLoadResult
{
    /** The page brought [count] items; [hasMore] when another page follows. */
    class Success(val count: Int, val hasMore: Boolean) : PageLoadResult()

    /** The page failed to load with [error]. */
    class Error(val error: CommandError) : PageLoadResult()

    /** Nothing was loaded (no load was needed). */
    object NoOp : PageLoadResult()
}
