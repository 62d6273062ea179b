package com.syrino.android.features.settings.components

import androidx.annotation.StringRes
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.ComponentModel

/** The state of a [SettingsSwitchComponent]: title, description, on/off state and toggle handler. */
class SettingsSwitchModel : ComponentModel() {

    var title: String = ""
        private set

    var description: String = ""
        private set

    var isToggled: Boolean = false
        private set

    /** The switch's state ([isToggled]). */
    val toggled: Boolean
        get() = isToggled

    /** Whether a divider line is drawn under the row. */
    var showDivider: Boolean = true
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

    fun setTitle(@StringRes title: Int): SettingsSwitchModel = setTitle(MNString.fromStringRes(title).toString())

    fun setDescription(@StringRes description: Int): SettingsSwitchModel =
        setDescription(MNString.fromStringRes(description).toString())

    fun setShowDivider(show: Boolean): SettingsSwitchModel {
        showDivider = show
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
