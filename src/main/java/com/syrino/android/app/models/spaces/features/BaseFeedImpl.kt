package com.syrino.android.app.models.spaces.features

import java.io.Serializable

/** A space's feed as a feature: the space [parentId] it belongs to and the newest item the member has seen. */
open class BaseFeedImpl(val parentId: Long) : Serializable {

    /** The newest item seen, or null before any. */
    var lastSeen: Any? = null
        private set

    /** Records the first of [items] (the newest) as seen. */
    fun updateRemoteLastSeen(items: List<*>) {
        items.firstOrNull()?.let { lastSeen = it }
    }
}
