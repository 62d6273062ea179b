package com.syrino.android.features.settings.components

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.ComponentModel

/**
 * The state of a [SettingsLabelComponent]: a setting's name ([title]) and its value ([label]),
 * an optional left icon, an optional chevron, and the tap handler.
 */
class SettingsLabelModel : ComponentModel() {

    var title: MNString = MNString.EMPTY
        private set

    var label: MNString = MNString.EMPTY
        private set

    @DrawableRes
    var leftIcon: Int = 0
        private set

    @ColorRes
    var leftIconColor: Int? = null
        private set

    /** Whether the row ends with a chevron (›) telling that it opens something. */
    var showChevron: Boolean = false
        private set

    var onClickHandler: MNConsumer<SettingsLabelModel>? = null
        private set

    fun setTitle(title: String): SettingsLabelModel = setTitle(MNString.fromString(title))

    fun setTitle(title: MNString): SettingsLabelModel {
        this.title = title
        markDirty()
        return this
    }

    fun setLabel(label: String): SettingsLabelModel = setLabel(MNString.fromString(label))

    fun setLabel(label: MNString): SettingsLabelModel {
        this.label = label
        markDirty()
        return this
    }

    fun setLeftIcon(@DrawableRes icon: Int): SettingsLabelModel {
        leftIcon = icon
        markDirty()
        return this
    }

    /** Tints the left icon; null keeps its own colours. */
    fun setLeftIconColor(@ColorRes color: Int?): SettingsLabelModel {
        leftIconColor = color
        markDirty()
        return this
    }

    fun setIconChevron(): SettingsLabelModel {
        showChevron = true
        markDirty()
        return this
    }

    fun setOnClickHandler(handler: MNConsumer<SettingsLabelModel>?): SettingsLabelModel {
        onClickHandler = handler
        markDirty()
        return this
    }
}
