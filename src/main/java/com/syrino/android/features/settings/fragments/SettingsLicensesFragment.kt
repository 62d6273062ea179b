package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics

/** The open-source software the app is built with, each with its licence. */
class SettingsLicensesFragment : BaseSettingsFragment<SettingsLicensesFragment>() {

    override fun onSetupComponents() {
        super.onSetupComponents()

        setTitle(R.string.licenses)
        addSmallSpacer()
        resources.getStringArray(R.array.settings_open_source_libraries).forEach { entry ->
            // Each entry is "name|licence".
            val (name, licence) = entry.split('|', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            addLabeledText(name, licence)
        }
        LegacyAnalytics.sendGAScreen("Licenses")
    }
}
