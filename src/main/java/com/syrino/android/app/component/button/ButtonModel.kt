package com.syrino.android.app.component.button

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.component.button.style.ButtonStyle
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.spaces.api.SpaceTheme
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [ButtonComponent]: label, style, enabled state and click handler. */
class ButtonModel : BaseComponentModel<ButtonModel>() {

    var buttonText: MNString = MNString.EMPTY
        set(value) {
            field = value
            markDirty()
        }

    var componentStyle: ButtonStyle = FillButtonStyle()
        private set

    var isEnabled: Boolean = true
        private set

    var onClickHandler: MNConsumer<ButtonModel>? = null
        private set

    /** The theme whose colours the button takes, or null for its style's own. */
    var themeContext: SpaceTheme? = null
        private set

    fun setThemeContext(theme: SpaceTheme?): ButtonModel {
        themeContext = theme
        markDirty()
        return this
    }

    /** Takes [theme]; the button shows it at once when [redraw], else at its next render. */
    fun setThemeContext(theme: SpaceTheme?, redraw: Boolean): ButtonModel {
        themeContext = theme
        if (redraw) markDirty()
        return this
    }

    /** Takes the theme of [space] when it is a network, else keeps the style's colours. */
    fun setThemeContext(space: Space?): ButtonModel = setThemeContext((space as? Network)?.theme)

    /**
     * Where the button sits across its row, only as wide as its label; null (the default) makes
     * it fill the row.
     */
    var horizontalAnchor: HorizontalAlignment? = null
        private set

    fun setHorizontalAnchor(anchor: HorizontalAlignment?): ButtonModel {
        horizontalAnchor = anchor
        markDirty()
        return this
    }

    /** A drawable shown beside the label (0 for none), on the [iconAlignment] side. */
    var iconResId: Int = 0
        private set

    var iconAlignment: HorizontalAlignment = HorizontalAlignment.LEFT
        private set

    fun setIconResId(resId: Int): ButtonModel {
        iconResId = resId
        markDirty()
        return this
    }

    fun setIconAlignment(alignment: HorizontalAlignment): ButtonModel {
        iconAlignment = alignment
        markDirty()
        return this
    }

    fun setButtonText(text: MNString): ButtonModel {
        buttonText = text
        markDirty()
        return this
    }

    fun setComponentStyle(style: ButtonStyle): ButtonModel {
        componentStyle = style
        markDirty()
        return this
    }

    fun markEnabled(enabled: Boolean): ButtonModel {
        isEnabled = enabled
        markDirty()
        return this
    }

    fun markDisabled(): ButtonModel = markEnabled(false)

    fun markEnabled(): ButtonModel = markEnabled(true)

    fun setOnClickHandler(handler: MNConsumer<ButtonModel>?): ButtonModel {
        onClickHandler = handler
        markDirty()
        return this
    }
}
