package com.syrino.android.ui.compose.components.collapsingtoolbar

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue

/** Height of a collapsing toolbar, which shrinks from [maxHeight] to [minHeight] as content scrolls. */
@Stable
class CollapsingToolbarState {
    var minHeight: Int by mutableIntStateOf(0)
    var maxHeight: Int by mutableIntStateOf(0)

    /** The current height in pixels, between [minHeight] and [maxHeight]. */
    val heightState = mutableIntStateOf(0)
    var height: Int by heightState

    /** The part of a pixel scrolled but not yet applied to [height]. */
    var deferredConsumption: Float = 0f

    /** True while the toolbar is at its full height. */
    val isExpanded: Boolean
        get() = height >= maxHeight
}
