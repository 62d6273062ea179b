package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics

/** About the network's private profile fields: only the member and the hosts see them. */
class SettingsPrivateFieldsFragment : BaseSettingsFragment<SettingsPrivateFieldsFragment>() {

    override fun onSetupComponents() {
        super.onSetupComponents()

        setTitle(R.string.tab_private_settings)
        addSmallSpacer()
        addText(R.string.settings_private_fields_description)
        LegacyAnalytics.sendGAScreen("Private Settings")
    }
}
