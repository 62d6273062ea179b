/*
 * Builds the account screen from top to bottom in onSetupComponents: a title, a spacer, the
 * signed-in user's name and email, and then three buttons. It also reports the screen view to
 * analytics.
 */
package com.syrino.android.features.settings.fragments

import app.actions.SettingsClickConsumer
import app.settings.handlers.SettingsActionHandler
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User

/**
 * The user's account: who is signed in, bringing the account up to date with the server, feedback
 * and info, and leaving the network.
 */
class SettingsAccountFragment : BaseSettingsFragment<SettingsAccountFragment>() {

    override fun onSetupComponents() {
        super.onSetupComponents()

        setTitle(R.string.settings_main_handle_title)
        addSmallSpacer()
        addLabeledText(R.string.settings_account_name, User.current().fullName)
        addLabeledText(R.string.settings_account_email, User.current().email)
        // Synchronize runs through SettingsActionHandler with code 3 and is shown without a
        // chevron.
        addButton(MNString.fromStringRes(R.string.settings_account_synchronize), onClick = SettingsActionHandler(this, 3))
            .model.setShowChevron(false)
        // Opens SettingsInfoFragment as a new frame on this screen's navigator.
        addButton(MNString.fromStringRes(R.string.settings_feedback_info_title)) { navigator.addFrame(SettingsInfoFragment()) }
        // The leave button's label takes the current network's name as its format argument.
        addButton(MNString.fromStringRes(R.string.settings_leave_network, Network.current().name), onClick = SettingsClickConsumer(0))
        LegacyAnalytics.sendGAScreen("Account")
    }
}
