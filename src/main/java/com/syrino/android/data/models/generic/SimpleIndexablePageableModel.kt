package com.syrino.android.data.models.generic

import java.io.Serializable

/** A list loaded page by page: the [items] loaded so far, reachable by index. */
open class SimpleIndexablePageableModel<T> : Serializable
{
    val items: ArrayList<T> = arrayListOf()

    /** How many pages have been loaded. */
    var loadedPages: Int = 0
        private set

    val size: Int
        get() = items.size

    operator fun get(index: Int): T = items[index]

    /** Appends one loaded page of [page]. */
    fun addAll(page: Collection<T>)
    {
        items.addAll(page)
        loadedPages++
    }

    fun clear()
    {
        items.clear()
        loadedPages = 0
    }
}
