/*
 * Shows a single switch for the user's private chat setting and keeps it in step with the stored
 * value. The screen closes on resume unless both private chat feature flags are on, and a network
 * refresh broadcast is routed to an ActionDispatcher. Clicking the switch asks SharedSettingsEvent
 * to flip the stored value, and the TogglePrivateChatHandler event then resets the switch from
 * User.current().
 */
package com.syrino.android.features.settings.fragments

import app.callbacks.ActionDispatcher
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.legacy.BroadcastObserver
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.features.settings.components.SettingsSwitchModel

class SettingsChatFragment : BaseSettingsFragment<SettingsChatFragment>()
{
    override fun onCreate(savedInstanceState: android.os.Bundle?)
    {
        super.onCreate(savedInstanceState)
        // A refreshed network may have turned private chat off: the screen is left then (ActionDispatcher 13).
        BroadcastObserver(this, "event:data:network_refresh", MNConsumer { ActionDispatcher(this, 13).invoke(it) })
    }

    override fun onResume()
    {
        super.onResume()

        // Checked on every resume, so turning off either flag while the screen is away closes it
        // on return.
        if (!Network.current().isFeatureFlagEnabled(FeatureFlag.PRIVATE_CHAT) ||
            !Network.current().isFeatureFlagEnabled(FeatureFlag.INDIVIDUAL_PRIVATE_CHAT_CONTROL))
            FragmentNavigator.handleBackPressed()
    }

    override fun onSetupComponents()
    {
        super.onSetupComponents()

        TogglePrivateChatHandler().subscribeToEvent(this) {
            // firstOrNull targets the one switch added below and tolerates there being none.
            settingsSwitches().firstOrNull()?.setChecked(User.current().isPrivateChatEnabled, false)
        }

        setTitle(R.string.settings_chat)
        addBodyComponent(SettingsSwitchComponent(SettingsSwitchModel()
            .setTitle(R.string.settings_chat_allow_private_chat)
            .setDescription(R.string.settings_chat_allow_private_chat_description)
            .setToggled(User.current().isPrivateChatEnabled)
            .setShowDivider(false)
            .setOnClickHandler {
                // Requests the opposite of the stored value, not of the switch's displayed state.
                SharedSettingsEvent.togglePrivateChat(User.current().isPrivateChatEnabled.not())
            }))
        LegacyAnalytics.sendGAScreen("Chat")
    }
}
