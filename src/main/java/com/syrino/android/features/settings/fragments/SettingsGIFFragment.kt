package com.syrino.android.features.settings.fragments

import app.settings.handlers.SettingsActionHandler
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.features.settings.components.SettingsSwitchModel

/** The GIF autoplay switch: whether GIFs play by themselves. Each flip is saved on the backend. */
class SettingsGIFFragment : BaseSettingsFragment<SettingsGIFFragment>() {

    override fun onSetupComponents() {
        super.onSetupComponents()

        setTitle(R.string.settings_gif_autoplay)
        addBodyComponent(SettingsSwitchComponent(SettingsSwitchModel()
            .setTitle(R.string.settings_gif_autoplay_switch)
            .setDescription(R.string.settings_gif_autoplay_description)
            .setToggled(User.current().isGifAutoplayEnabled)
            .setShowDivider(false)
            .setOnClickHandler(SettingsActionHandler(this, 4))))
        LegacyAnalytics.sendGAScreen("GIF Autoplay")
    }

    /** Shows the user's GIF autoplay setting on the switch (e.g. once saving a change has ended). */
    fun showUserSetting() {
        if (view == null) return
        settingsSwitches().firstOrNull()?.setChecked(User.current().isGifAutoplayEnabled, false)
    }
}
