package com.syrino.android.features.live.components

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
}
