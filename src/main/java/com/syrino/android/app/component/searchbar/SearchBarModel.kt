package com.syrino.android.app.component.searchbar

import com.syrino.android.ui.components.ComponentModel

/** The state of a screen's search bar; screens hide and show it through [gone] and [show]. */
class SearchBarModel : ComponentModel()
{
    /** The term typed in the bar. */
    var searchTerm: String = ""
        private set

    fun setSearchTerm(term: String): SearchBarModel = apply { searchTerm = term }
}
