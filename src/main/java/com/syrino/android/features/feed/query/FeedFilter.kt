package com.syrino.android.features.feed.query

import com.syrino.android.app.models.spaces.api.OwnableSpace
import java.io.Serializable

/** What a feed shows and in which order: content types, free query filters and a custom sort. */
class FeedFilter : Serializable {

    /** The content types shown (e.g. "event", "article"); empty for all. */
    val contentTypes: MutableList<String> = mutableListOf()

    /** Filters written as query strings, e.g. from a deep link. */
    val queryFilters: MutableList<String> = mutableListOf()

    /** The sort chosen by the user, or null for the feed's own order. */
    var customSort: String? = null

    fun clearFilters() {
        contentTypes.clear()
        queryFilters.clear()
    }

    fun clearCustomSort() {
        customSort = null
    }

    /** Shows the posts of [contentType], a content type of [space]. */
    fun addFilterFromContentType(space: OwnableSpace, contentType: String) {
        if (contentType !in contentTypes) contentTypes.add(contentType)
    }

    fun addQueryFilter(filter: String) {
        if (filter !in queryFilters) queryFilters.add(filter)
    }
}
