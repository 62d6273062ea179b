package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [LegacyEditComponent]: the field's text and hint, and whether it takes input. */
class LegacyEditModel : BaseComponentModel<LegacyEditModel>() {

    var text: String = ""
        private set

    var hint: String = ""
        private set

    private var enabled: Boolean = true
    private var eventsSuspended: Boolean = false

    /** Told the new text after each change the user makes. */
    var onTextChanged: MNConsumer<String>? = null
        private set

    fun isEnabled(): Boolean = enabled

    /** True while the text is being set from code, so changes and taps are not reported. */
    fun areEventsSuspended(): Boolean = eventsSuspended

    /** Sets the text from code; no change event is reported for it. */
    fun setText(text: String): LegacyEditModel {
        eventsSuspended = true
        try {
            this.text = text
            markDirty()
        } finally {
            eventsSuspended = false
        }
        return this
    }

    /** Records text the user typed and reports it. */
    internal fun onUserText(text: String) {
        if (eventsSuspended || text == this.text) return
        this.text = text
        onTextChanged?.accept(text)
    }

    fun setHint(hint: String): LegacyEditModel {
        this.hint = hint
        markDirty()
        return this
    }

    fun markEnabled(enabled: Boolean): LegacyEditModel {
        this.enabled = enabled
        markDirty()
        return this
    }

    fun setOnTextChanged(listener: MNConsumer<String>?): LegacyEditModel {
        onTextChanged = listener
        return this
    }
}
