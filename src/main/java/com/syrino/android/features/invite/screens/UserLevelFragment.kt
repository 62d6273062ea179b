package com.syrino.android.features.invite.screens

import android.os.Bundle
import com.syrino.android.ui.fragments.MBFragment

/** Shows the current user's level and rewards in a space (the network for now). */
class UserLevelFragment : MBFragment() {

    /** The space whose levels are shown. */
    val spaceId: Long
        get() = requireArguments().getLong(ARGUMENT_SPACE_ID)

    companion object {
        private const val ARGUMENT_SPACE_ID = "space"

        @JvmStatic
        fun create(spaceId: Long): UserLevelFragment =
            UserLevelFragment().apply {
                arguments = Bundle().apply { putLong(ARGUMENT_SPACE_ID, spaceId) }
            }
    }
}
