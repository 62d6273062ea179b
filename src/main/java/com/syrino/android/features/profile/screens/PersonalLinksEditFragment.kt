package com.syrino.android.features.profile.screens

import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.ui.fragments.MBFragment

/** The editor of the user's personal links, a row ([EmbeddedLink]) a link; Done stores them on the user. */
class PersonalLinksEditFragment : MBFragment() {
    val listCreator = ListCreator()

    /** The rows of a list screen. */
    class ListCreator {
        val items = mutableListOf<Any>()

        fun iterateOnItems(action: (Any) -> Unit) = items.forEach(action)
    }
}

/** A row showing one personal link, [model]'s data. */
class EmbeddedLink(val model: Model) {
    class Model(val data: EmbeddedLinkData?)
}
