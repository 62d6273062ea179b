package com.syrino.android.data.constants

/** How a course's table of contents is shown. */
enum class TableOfContentsViewingMode
{
    /** Every section with its lessons, folded sections hiding theirs. */
    FULL;

    companion object
    {
        @JvmStatic
        fun isFull(mode: TableOfContentsViewingMode?): Boolean = mode == FULL
    }
}
