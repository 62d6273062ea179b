package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A list the backend sends wrapped in an object: its [items]. */
class ListData<T> : Serializable
{
    var items: List<T> = emptyList()

    /** The backend has more items after these (another page). */
    @SerializedName("has_more")
    var hasMore: Boolean = false

    fun hasMoreItems(): Boolean = hasMore

    val isEmpty: Boolean
        @JvmName("isEmptyList") get() = items.isEmpty()

    fun isEmpty(): Boolean = items.isEmpty()

    fun isNotEmpty(): Boolean = items.isNotEmpty()

    fun size(): Int = items.size
}
