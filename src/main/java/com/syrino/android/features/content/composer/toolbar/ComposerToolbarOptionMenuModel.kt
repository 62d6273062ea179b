package com.syrino.android.features.content.composer.toolbar

import com.syrino.android.ui.components.ComponentModel

/** The state of the "Make it better" menu: its options. */
class ComposerToolbarOptionMenuModel : ComponentModel() {

    /** The options shown, in order. */
    var menuItems: List<*> = emptyList<Any>()
        private set

    private var onEventOptionClick: com.syrino.android.app.callbacks.MNConsumer<String>? = null
    private var resetMenuOnEventClick = false

    /** Gets the event name of a tapped event option. */
    fun getOnEventOptionClick() = onEventOptionClick
    fun setOnEventOptionClick(handler: com.syrino.android.app.callbacks.MNConsumer<String>?) { onEventOptionClick = handler }
    /** True: an event option's tap brings the root menu back. */
    fun getResetMenuOnEventClick() = resetMenuOnEventClick
    fun setResetMenuOnEventClick(reset: Boolean) { resetMenuOnEventClick = reset }

    fun setMenuData(items: List<*>) {
        menuItems = items.toList()
    }
}
