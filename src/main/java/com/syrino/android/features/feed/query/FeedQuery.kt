package com.syrino.android.features.feed.query

import java.io.Serializable

/** Which posts a feed asks the backend for. */
abstract class FeedQuery : Serializable {

    val filter: FeedFilter = FeedFilter()
}
