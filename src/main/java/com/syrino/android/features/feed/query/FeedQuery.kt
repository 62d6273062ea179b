package com.syrino.android.features.feed.query

import com.syrino.android.app.models.spaces.api.OwnableSpace
import java.io.Serializable

/** Which posts a feed asks the backend for. */
abstract class FeedQuery : Serializable {

    val filter: FeedFilter = FeedFilter()

    /** Drops the filters and the sort that [space]'s feed no longer offers. */
    fun synchronize(space: OwnableSpace) {
        val feature = space.feedFeature
        filter.contentTypes.retainAll(feature.feedFilters.map { it.id }.toSet())
        if (feature.feedSorts.none { it.id == filter.customSort }) filter.clearCustomSort()
    }

    /** Whether the feed filter [id] is on. */
    fun hasFilter(id: String): Boolean = id in filter.contentTypes

    /** Whether [id] is the feed's sort. */
    fun isSort(id: String): Boolean = filter.customSort == id
}
