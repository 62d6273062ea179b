package com.syrino.android.ui.compose.components.collapsingtoolbar

import androidx.compose.runtime.Stable

/** State of a layout made of a collapsing toolbar above scrolling content. */
@Stable
class CollapsingToolbarLayoutState(
    val toolbarState: CollapsingToolbarState = CollapsingToolbarState(),
)

/** A [CollapsingToolbarLayoutState] kept across recompositions. */
@androidx.compose.runtime.Composable
fun rememberCollapsingToolbarLayoutState(toolbarState: CollapsingToolbarState = CollapsingToolbarState()) =
    androidx.compose.runtime.remember { CollapsingToolbarLayoutState(toolbarState) }
