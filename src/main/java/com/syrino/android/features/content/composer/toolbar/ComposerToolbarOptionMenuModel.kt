package com.syrino.android.features.content.composer.toolbar

import com.syrino.android.ui.components.ComponentModel

/** The state of the "Make it better" menu: its options. */
class ComposerToolbarOptionMenuModel : ComponentModel() {

    /** The options shown, in order. */
    var menuItems: List<*> = emptyList<Any>()
        private set

    fun setMenuData(items: List<*>) {
        menuItems = items.toList()
    }
}
