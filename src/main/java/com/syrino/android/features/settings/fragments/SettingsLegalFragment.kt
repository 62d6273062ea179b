/*
 * Lists two buttons that open the terms of use and the privacy policy. Each opens as an external
 * web page themed for the network, with an empty title.
 */
package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.webui.WebUiNavigator

/** The app's legal pages: its terms of use and its privacy policy. */
class SettingsLegalFragment : BaseSettingsFragment<SettingsLegalFragment>() {

    override fun onSetupComponents() {
        super.onSetupComponents()

        setTitle(R.string.fragment_legal_and_privacy)
        addSmallSpacer()
        // The link is read from AppConfig when the button is tapped, not when the screen is built.
        addButton(MNString.fromStringRes(R.string.settings_terms_of_use)) {
            WebUiNavigator.externalWithNetworkTheme(MNString.EMPTY, AppConfig.getTermsOfUseLink()).show()
        }
        addButton(MNString.fromStringRes(R.string.settings_privacy_policy)) {
            WebUiNavigator.externalWithNetworkTheme(MNString.EMPTY, AppConfig.getPrivacyPolicyLink()).show()
        }
        LegacyAnalytics.sendGAScreen("Legal and Privacy")
    }
}
