package com.syrino.android.features.profile.components

import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.ui.components.ComponentModel

/** The state of a [LinkEditComponent]: the personal link being edited. */
class LinkEditModel : ComponentModel() {

    var resolvedLink: EmbeddedLinkData? = null
        private set

    fun setResolvedLink(link: EmbeddedLinkData?): LinkEditModel {
        resolvedLink = link
        markDirty()
        return this
    }
}
