package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.features.feed.data.FeedQueryEntryData
import java.io.Serializable

/**
 * A checkbox of [fragment]'s sheet was tapped, with its entry as data tag. [kind] 1: a filter,
 * switched on or off in the query; 2: a sort, which becomes the query's sort.
 */
class FeedFilterToggleHandler(private val fragment: FeedQueryFragment, private val kind: Int) : MNBiConsumer<Serializable, Boolean> {
    override fun accept(first: Serializable, second: Boolean) {
        val id = (first as FeedQueryEntryData).id
        val filter = fragment.feedQuery.filter
        if (kind == 1) {
            if (second) filter.addFilterFromContentType(fragment.space, id) else filter.contentTypes.remove(id)
        } else if (second) {
            filter.customSort = id
        }
    }
}
