package com.syrino.android.features.badges.dialogs

import android.os.Bundle
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import com.syrino.android.ui.dialogs.MBDialog

/** Popup with the details of one badge. */
class BadgeDetailPopup : MBDialog() {

    /** The badge shown. */
    val badgeId: Long
        get() = requireArguments().getLong(ARG_BADGE_ID)

    /** The popup's body. */
    @Composable
    fun Content() { BasicText(badgeId.toString()) }

    companion object
    {
        private const val ARG_BADGE_ID = "badge_id"

        /** The popup of badge [badgeId]. */
        @JvmStatic
        fun create(badgeId: Long): BadgeDetailPopup = BadgeDetailPopup().apply {
            arguments = Bundle().apply { putLong(ARG_BADGE_ID, badgeId) }
        }
    }
}
