package com.syrino.android.models.utils

import java.io.Serializable

/** The choice made in a post's "more" menu, reported when the menu closes; NONE when nothing was chosen. */
class MoreMenuResult(val menuAction: Int) : Serializable {

    override fun toString(): String = "MoreMenuResult(menuAction=$menuAction)"

    companion object {
        const val NONE = 0
        const val BOOKMARK = 1
        const val MUTE = 2
        const val CHEER = 3
        const val COMMENT = 4
        const val REPORT = 5
        const val BLOCK_MEMBER = 6
        const val EDIT = 7
        const val DELETE = 8
        const val BLOCK_POST = 9
        const val STOP_PROCESSING = 10
        const val HELP = 11

        @JvmStatic
        fun create(menuAction: Int): MoreMenuResult = MoreMenuResult(menuAction)
    }
}
