package com.syrino.android.models.view

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import java.io.Serializable

/** A small label shown as a badge next to an item, e.g. on a settings row. */
class BadgeModel(val text: MNString = MNString.EMPTY) : Serializable
{
    companion object
    {
        /** The badge of a settings row whose subscription is past due. */
        @JvmStatic
        fun createSettingsPastDueBadge(): BadgeModel = BadgeModel(MNString.fromStringRes(R.string.settings_badge_past_due))
    }
}
