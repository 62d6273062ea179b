package com.syrino.android.features.feed.query

/** The posts of space [spaceId] pinned under [pinnedFilter] (e.g. "welcome"). */
class PinnedFeedQuery(val spaceId: Long, val pinnedFilter: String) : FeedQuery() {

    companion object {
        @JvmStatic
        fun create(spaceId: Long, pinnedFilter: String): PinnedFeedQuery = PinnedFeedQuery(spaceId, pinnedFilter)
    }
}
