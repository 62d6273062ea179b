package com.syrino.android.ui.compose.components.collapsingtoolbar

import androidx.compose.runtime.Stable

/** State of a layout made of a collapsing toolbar above scrolling content. */
@Stable
class CollapsingToolbarLayoutState(
    val toolbarState: CollapsingToolbarState = CollapsingToolbarState(),
)
