package com.syrino.android.features.feed.query

import com.syrino.android.app.models.spaces.api.OwnableSpace

/** The query of the feed of space [spaceId]. */
class SpaceFeedQuery(val spaceId: Long) : FeedQuery() {

    companion object {
        @JvmStatic
        fun forSpace(space: OwnableSpace): SpaceFeedQuery = SpaceFeedQuery(space.id)
    }
}
