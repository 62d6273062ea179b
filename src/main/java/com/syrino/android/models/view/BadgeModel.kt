package com.syrino.android.models.view

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import java.io.Serializable

/** A small label shown as a badge next to an item, e.g. on a settings row. */
class BadgeModel(val text: MNString = MNString.EMPTY) : Serializable
{
    companion object
    {
        /** The badge of a tabbed screen's filter, showing [text] (e.g. the first tab's title). */
        @JvmStatic
        fun createBasicUnifiedFilter(text: MNString): BadgeModel = BadgeModel(text)

        /** The badge of a settings row whose subscription is past due. */
        @JvmStatic
        fun createSettingsPastDueBadge(): BadgeModel = BadgeModel(MNString.fromStringRes(R.string.settings_badge_past_due))

        /** The badge of something live: "LIVE" when [showLabel], then [viewerCount] when [showCount]. */
        @JvmStatic
        fun createLiveBadge(viewerCount: Int, showLabel: Boolean, showCount: Boolean): BadgeModel =
            BadgeModel(when {
                showLabel && showCount -> MNString.fromStringRes(R.string.live_badge_count, viewerCount)
                showLabel -> MNString.fromStringRes(R.string.live_badge)
                showCount -> MNString.fromString(viewerCount.toString())
                else -> MNString.EMPTY
            })
    }

    /** What the badge stands for (e.g. "sort"), for the one who handles its taps. */
    var tag: String? = null
}
