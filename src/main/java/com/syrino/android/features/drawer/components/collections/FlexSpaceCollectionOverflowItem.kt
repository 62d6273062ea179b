package com.syrino.android.features.drawer.components.collections

/** The "more" entry at the end of a flex space collection in the drawer; tapping it runs [clickHandler]. */
class FlexSpaceCollectionOverflowItem(val clickHandler: () -> Unit)
