package com.syrino.android.data.json

import java.io.Serializable

/** One item of a feed as the backend sends it. */
class FeedData : Serializable {
    var id: Long = 0
}
