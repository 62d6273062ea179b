/*
 * Shows, as read-only text, the language the app currently uses, taken from the resources'
 * configuration, followed by an explanation.
 */
package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import java.util.Locale

/** The language the app is shown in: the device's, which the app follows. */
class SettingsLanguagesFragment : BaseSettingsFragment<SettingsLanguagesFragment>() {

    override fun onSetupComponents() {
        super.onSetupComponents()

        setTitle(R.string.languages)
        addSmallSpacer()
        // Uses the first configured locale, or the JVM default locale when none is set.
        val locale = resources.configuration.locales.get(0) ?: Locale.getDefault()
        // The language is named in that language itself, so German appears as "Deutsch".
        addLabeledText(resolveString(R.string.settings_app_language), locale.getDisplayLanguage(locale))
        addText(R.string.settings_app_language_description)
        LegacyAnalytics.sendGAScreen("Languages")
    }
}
