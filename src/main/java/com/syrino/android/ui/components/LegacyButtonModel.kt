package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.LegacyButtonStyle

/** The state of a [LegacyButtonComponent]: label, style, size, enabled state and click handler. */
class LegacyButtonModel : ComponentModel() {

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

    /** An action that enables this button again, for click handlers that finish later. */
    val model: MNAction
        get() = MNAction { markEnabled() }

    fun setText(text: MNString): LegacyButtonModel {
        this.text = text
        markDirty()
        return this
    }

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
