package com.syrino.android.features.settings.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.ComponentModel

/** The state of a [SettingsSwitchComponent]: title, description, on/off state and toggle handler. */
class SettingsSwitchModel : ComponentModel() {

    var title: String = ""
        private set

    var description: String = ""
        private set

    var isToggled: Boolean = false
        private set

    /** Told after the user flips the switch; isToggled already holds the new state. */
    var onClickHandler: MNConsumer<SettingsSwitchModel>? = null
        private set

    fun setTitle(title: String): SettingsSwitchModel {
        this.title = title
        markDirty()
        return this
    }

    fun setDescription(description: String): SettingsSwitchModel {
        this.description = description
        markDirty()
        return this
    }

    fun setToggled(toggled: Boolean): SettingsSwitchModel {
        isToggled = toggled
        markDirty()
        return this
    }

    fun setOnClickHandler(handler: MNConsumer<SettingsSwitchModel>?): SettingsSwitchModel {
        onClickHandler = handler
        return this
    }
}
