package com.syrino.android.features.feed.shared

import com.syrino.android.ui.components.ComponentModel

/** The state of a card shown in a feed, which knows the [feedHost] showing it. */
abstract class FeedCardModel(val feedHost: FeedHost) : ComponentModel()
