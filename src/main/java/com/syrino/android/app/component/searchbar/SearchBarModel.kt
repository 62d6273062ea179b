package com.syrino.android.app.component.searchbar

import com.syrino.android.ui.components.ComponentModel

/** The state of a screen's search bar; screens hide and show it through [gone] and [show]. */
class SearchBarModel : ComponentModel() {

    /** The text typed in the search field. */
    var searchTerm: String = ""
}
