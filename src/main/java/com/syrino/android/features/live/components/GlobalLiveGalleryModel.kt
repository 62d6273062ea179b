package com.syrino.android.features.live.components

import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.ui.components.ComponentModel

/** The state of a [GlobalLiveGalleryComponent]: the network's live spaces, in the order shown. */
class GlobalLiveGalleryModel : ComponentModel() {

    var liveSpaces: List<LiveSpace> = emptyList()
        private set

    fun setLiveSpaces(liveSpaces: List<LiveSpace>): GlobalLiveGalleryModel = apply {
        this.liveSpaces = liveSpaces.toList()
        markDirty()
    }

    /** The gallery shows a row of small previews instead of full ones. */
    var isCollapsed = false
        private set

    fun toggleCollapsed(collapsed: Boolean): GlobalLiveGalleryModel = apply { isCollapsed = collapsed; markDirty() }

    /** The gallery's height: its previews' own when collapsed, else all it can take. */
    val height: MNDimen
        get() = if (isCollapsed) MNDimen.WRAP_CONTENT else MNDimen.MATCH_PARENT
}
