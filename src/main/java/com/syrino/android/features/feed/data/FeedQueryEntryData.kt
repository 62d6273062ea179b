package com.syrino.android.features.feed.data

import java.io.Serializable

/** One filter or sort a space's feed offers, as the backend sends it: its [id] and the [name] shown. */
class FeedQueryEntryData : Serializable {
    var id: String = ""
    var name: String = ""
}
