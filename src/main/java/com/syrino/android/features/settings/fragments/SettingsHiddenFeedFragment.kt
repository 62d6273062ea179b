/*
 * Shows how many posts the current user has hidden, counted as the number of entries in their
 * blacklisted posts map.
 */
package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.data.models.User

/** The content the user removed from their feed: how many posts they hid. */
class SettingsHiddenFeedFragment : BaseSettingsFragment<SettingsHiddenFeedFragment>() {

    override fun onSetupComponents() {
        super.onSetupComponents()

        setTitle(R.string.removed_content)
        addSmallSpacer()
        val count = User.current().data.blacklistedPostsMap.size
        // Zero uses its own string. Any other count picks the plural form and is also passed as
        // its argument, so a count of 3 selects the form for 3 and fills in 3.
        addText(
            if (count == 0) resolveString(R.string.settings_removed_content_none)
            else resources.getQuantityString(R.plurals.settings_removed_content_count, count, count)
        )
        LegacyAnalytics.sendGAScreen("Removed Content")
    }
}
