package com.syrino.android.data.contracts

/** How loading one page of a list went. */
sealed class PageLoadResult
{
    /** The page brought [count] items; [hasMore] when another page follows. */
    class Success(val count: Int, val hasMore: Boolean) : PageLoadResult()
}
