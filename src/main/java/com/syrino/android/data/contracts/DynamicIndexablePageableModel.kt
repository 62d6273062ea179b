package com.syrino.android.data.contracts

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.generic.SimpleIndexablePageableModel

/**
 * A list loaded page by page from the backend whose rows can also change one by one; each change
 * is told to the attached [ChangeListener]s.
 */
abstract class DynamicIndexablePageableModel<T> : SimpleIndexablePageableModel<T>()
{
    /** Told of every change to the list. */
    interface ChangeListener<T>
    {
        /** The list no longer matches the backend and should be loaded again. */
        fun onCollectionStale()
        fun onItemAdded(item: T, index: Int)
        fun onItemRefresh(index: Int)
        fun onItemRemoved(index: Int)
    }

    @Transient private var listeners = mutableListOf<ChangeListener<T>>()

    /** True while a page is being fetched. */
    var isLoading = false
        private set

    /** False once a page came back empty. */
    var hasMorePages = true
        private set

    fun attachDynamicChangeListener(listener: ChangeListener<T>)
    {
        if (listener !in listeners) listeners.add(listener)
    }

    /** Fetches page [page] (from 1) of the list. */
    protected abstract fun fetchPage(page: Int, onPage: MNConsumer<List<T>>, onError: MNConsumer<CommandError>)

    /** Loads the next page and adds its rows; [onDone] runs after either outcome. */
    fun loadNextPage(onDone: MNAction? = null, onError: MNConsumer<CommandError>? = null)
    {
        if (isLoading || !hasMorePages) return onDone?.run() ?: Unit
        isLoading = true
        fetchPage(loadedPages + 1, { page ->
            isLoading = false
            hasMorePages = page.isNotEmpty()
            val start = size
            addAll(page)
            page.forEachIndexed { i, item -> listeners.forEach { it.onItemAdded(item, start + i) } }
            onDone?.run()
        }, { error ->
            isLoading = false
            onError?.accept(error)
            onDone?.run()
        })
    }

    /** Empties the list, so the next load starts at its first page. */
    fun reset()
    {
        clear()
        hasMorePages = true
    }

    fun removeAt(index: Int)
    {
        items.removeAt(index)
        listeners.forEach { it.onItemRemoved(index) }
    }

    fun refreshItem(index: Int) = listeners.forEach { it.onItemRefresh(index) }

    fun signalCollectionStale() = listeners.toList().forEach { it.onCollectionStale() }
}
