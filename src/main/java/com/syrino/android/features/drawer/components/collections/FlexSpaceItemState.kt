package com.syrino.android.features.drawer.components.collections

/** A space's row in the drawer's collections, at [position] in its list. */
class FlexSpaceItemState(val position: Int)
