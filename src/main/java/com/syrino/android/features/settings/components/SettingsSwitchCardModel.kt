/*
 * Holds what a SettingsSwitchCardComponent draws, filled through chained setters that each return
 * the model. Each setter that changes what is drawn calls markDirty. The title and description
 * come from string resources and are kept as MNString, which is resolved against a Context only
 * when the card renders.
 */
package com.syrino.android.features.settings.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.ComponentModel

/** The state of a [SettingsSwitchCardComponent]: icon, title, description, on/off state, handler. */
class SettingsSwitchCardModel : ComponentModel() {

    /**
     * 0 means no icon: SettingsViews.drawable returns null for it, and the row then hides its icon
     * view.
     */
    @DrawableRes
    var icon: Int = 0
        private set

    var title: MNString = MNString.EMPTY
        private set

    var description: MNString = MNString.EMPTY
        private set

    var isToggled: Boolean = false
        private set

    /** Told after the user flips the switch; isToggled already holds the new state. */
    var onClickHandler: MNConsumer<SettingsSwitchCardModel>? = null
        private set

    fun setIcon(@DrawableRes icon: Int): SettingsSwitchCardModel {
        this.icon = icon
        markDirty()
        return this
    }

    fun setTitle(@StringRes title: Int): SettingsSwitchCardModel {
        this.title = MNString.fromStringRes(title)
        markDirty()
        return this
    }

    fun setDescription(@StringRes description: Int): SettingsSwitchCardModel {
        this.description = MNString.fromStringRes(description)
        markDirty()
        return this
    }

    fun setToggled(toggled: Boolean): SettingsSwitchCardModel {
        isToggled = toggled
        markDirty()
        return this
    }

    /**
     * Unlike the other setters, this one does not call markDirty. The handler is read only when
     * the user flips the switch, not while rendering.
     */
    fun setOnClickHandler(handler: MNConsumer<SettingsSwitchCardModel>?): SettingsSwitchCardModel {
        onClickHandler = handler
        return this
    }
}
