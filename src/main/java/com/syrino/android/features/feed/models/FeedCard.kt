package com.syrino.android.features.feed.models

import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.SearchResultData
import java.io.Serializable

/** A card shown in a feed, known by the id of what it shows. */
open class FeedCard(val id: Long) : Serializable {
    companion object {
        /** The card of a feed item, a search result or a post, by the id of what it shows. */
        @JvmStatic fun createFromFeedData(data: FeedData) = FeedCard(data.id)
        @JvmStatic fun createFromSearchResultData(data: SearchResultData) = FeedCard(data.id)
        @JvmStatic fun createFromPostData(data: PostData) = FeedCard(data.id)
    }
}
