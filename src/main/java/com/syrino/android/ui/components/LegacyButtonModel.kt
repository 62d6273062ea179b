package com.syrino.android.ui.components

import androidx.annotation.StringRes
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.spaces.api.SpaceTheme
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [LegacyButtonComponent]: label, style, size, enabled state and click handler. */
class LegacyButtonModel : BaseComponentModel<LegacyButtonModel>() {

    var text: MNString = MNString.EMPTY
        private set

    var style: LegacyButtonStyle? = null
        private set

    /** 0 for the regular button, 1 for the small one. */
    var size: Int = 0
        private set

    var isEnabled: Boolean = true
        private set

    var onClickHandler: MNConsumer<LegacyButtonModel>? = null
        private set

    /** The theme whose colours SPACE-styled buttons take, or null for the current network's. */
    var themeContext: SpaceTheme? = null
        private set

    /** The analytics event that describes a tap on this button, or null. */
    var clickAnalyticsEventModel: ClickAnalyticsEventModel? = null

    /** An action that enables this button again, for click handlers that finish later. */
    val model: MNAction
        get() = MNAction { markEnabled() }

    fun setText(text: MNString): LegacyButtonModel {
        this.text = text
        markDirty()
        return this
    }

    /** Same as setText: the button's label. */
    fun setTitle(text: MNString): LegacyButtonModel = setText(text)

    fun setTitle(text: String): LegacyButtonModel = setText(MNString.fromString(text))

    fun setTitle(@StringRes text: Int): LegacyButtonModel = setText(MNString.fromStringRes(text))

    fun setThemeContext(theme: SpaceTheme?): LegacyButtonModel {
        themeContext = theme
        markDirty()
        return this
    }

    /** Takes the theme of [space] when it is a network, else the current network's. */
    fun setThemeContext(space: Space?): LegacyButtonModel = setThemeContext((space as? Network)?.theme)

    fun setStyle(style: LegacyButtonStyle): LegacyButtonModel {
        this.style = style
        markDirty()
        return this
    }

    fun setSize(size: Int): LegacyButtonModel {
        this.size = size
        markDirty()
        return this
    }

    /** [handler] gets the tapped model (and no second value). */
    fun setOnClickHandler(handler: MNBiConsumer<LegacyButtonModel, Any?>): LegacyButtonModel =
        setOnClickHandler(MNConsumer<LegacyButtonModel> { handler.accept(it, null) })

    fun setOnClickHandler(handler: MNConsumer<LegacyButtonModel>?): LegacyButtonModel {
        onClickHandler = handler
        markDirty()
        return this
    }

    fun markEnabled(): LegacyButtonModel {
        isEnabled = true
        markDirty()
        return this
    }

    fun markDisabled(): LegacyButtonModel {
        isEnabled = false
        markDirty()
        return this
    }
}
