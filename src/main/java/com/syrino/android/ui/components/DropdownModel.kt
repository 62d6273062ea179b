package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [DropdownComponent]: its label, the options and which one is chosen. */
class DropdownModel : BaseComponentModel<DropdownModel>() {

    var title: String = ""
        private set

    var options: List<String> = emptyList()
        private set

    /** The index of the chosen option, or -1 for none. */
    var selectedIndex: Int = -1
        private set

    /** Runs after the user picks an option; [selectedIndex] already holds it. */
    var onSelectedHandler: MNConsumer<DropdownModel>? = null
        private set

    /** The options, as the list's adapter shows them. */
    val entries: List<String>
        get() = options

    /** The header's text: the label. */
    val headerText: String
        get() = title

    /** The chosen option, or null. */
    val selectedOption: String?
        get() = options.getOrNull(selectedIndex)

    fun setTitle(title: String): DropdownModel {
        this.title = title
        markDirty()
        return this
    }

    fun setOptions(options: List<String>): DropdownModel {
        this.options = options.toList()
        if (selectedIndex >= this.options.size) selectedIndex = -1
        markDirty()
        return this
    }

    fun setSelectedIndex(index: Int): DropdownModel {
        selectedIndex = if (index in options.indices) index else -1
        markDirty()
        return this
    }

    fun setOnSelectedHandler(handler: MNConsumer<DropdownModel>?): DropdownModel {
        onSelectedHandler = handler
        return this
    }
}
