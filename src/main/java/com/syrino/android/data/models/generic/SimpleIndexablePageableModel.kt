package com.syrino.android.data.models.generic

import java.io.Serializable

/** A list loaded page by page: the [items] loaded so far, reachable by index. */
open class SimpleIndexablePageableModel<T>() : Serializable
{
    val items: ArrayList<T> = arrayListOf()

    /** A list of one page, [firstPage]. */
    constructor(firstPage: Collection<T>) : this() { addAll(firstPage) }

    /** How many pages have been loaded. */
    var loadedPages: Int = 0
        private set

    val size: Int
        get() = items.size

    operator fun get(index: Int): T = items[index]

    /** True once a page was loaded and the source had nothing. */
    fun isSourceEmpty(): Boolean = loadedPages > 0 && items.isEmpty()

    /** [size], as list adapters read it. */
    val count: Int
        get() = items.size

    fun getItem(index: Int): T = items[index]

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
