package com.syrino.android.features.settings.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.ComponentModel

/**
 * The state of a [SettingsEditComponent]: the setting's title, the editor's hint, the text being
 * edited, and what runs on Save.
 */
class SettingsEditModel : ComponentModel() {

    var title: MNString = MNString.EMPTY
        set(value) {
            field = value
            markDirty()
        }

    var editorHint: MNString = MNString.EMPTY
        set(value) {
            field = value
            markDirty()
        }

    /** The current text: the saved value, or what the user typed once Save is tapped. */
    var inputText: String = ""
        set(value) {
            field = value
            markDirty()
        }

    /** The text to save: what the editor holds now. */
    val dirtyText: String
        get() = inputText

    /** True while the editor is open. */
    var isExpanded: Boolean = false
        internal set

    var onEditSave: MNConsumer<MNConsumer<Boolean>>? = null
        private set

    /**
     * Runs [onSave] when Save is tapped, with a callback to call with true once saved (the
     * editor closes) or false on failure (it stays open).
     */
    fun setOnEditSave(onSave: MNConsumer<MNConsumer<Boolean>>?): SettingsEditModel {
        onEditSave = onSave
        return this
    }
}
