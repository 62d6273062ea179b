package com.syrino.android.app.component.button

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.style.ButtonStyle
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.ComponentModel

/** The state of a [ButtonComponent]: label, style, enabled state and click handler. */
class ButtonModel : ComponentModel() {

    var buttonText: MNString = MNString.EMPTY
        private set

    var componentStyle: ButtonStyle = FillButtonStyle()
        private set

    var isEnabled: Boolean = true
        private set

    var onClickHandler: MNConsumer<ButtonModel>? = null
        private set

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

    fun setOnClickHandler(handler: MNConsumer<ButtonModel>?): ButtonModel {
        onClickHandler = handler
        markDirty()
        return this
    }
}
