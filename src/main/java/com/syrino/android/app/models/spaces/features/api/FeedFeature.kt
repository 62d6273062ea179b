package com.syrino.android.app.models.spaces.features.api

import com.syrino.android.data.json.space.FeatureData
import com.syrino.android.features.feed.data.FeedQueryEntryData

/** The feed feature of a space: the filters and sorts its feed offers. */
class FeedFeature(data: FeatureData) : Feature(data)
{
    val feedFilters: List<FeedQueryEntryData>
        get() = data.filters

    val feedSorts: List<FeedQueryEntryData>
        get() = data.sorts

    fun hasFeedFilters(): Boolean = feedFilters.isNotEmpty()

    fun hasFeedSorts(): Boolean = feedSorts.isNotEmpty()
}
