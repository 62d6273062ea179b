package com.syrino.android.features.feed.screens

import com.syrino.android.ui.components.headers.TitleComponent

/** Base of the feeds of one space: a title bar and a header drawn in the space's colours above the feed. */
abstract class BaseSpaceFeedFragment : BaseFeedFragment() {

    val titleComponent = TitleComponent()

    val headerComponent = TitleComponent()
}
