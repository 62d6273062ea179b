package com.syrino.android.data.contracts

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syrino.android.data.json.ListData

/**
 * Loads a list's pages one after another: [fetchMore] loads page [nextPage] through [loadPage]
 * while [hasMore], one load at a time.
 */
class PageLoadStrategy(
    private var nextPage: Int,
    hasMore: Boolean,
    private val loadPage: suspend (page: Int) -> PageLoadResult,
) {
    var hasMore: Boolean by mutableStateOf(hasMore)
        private set

    var isFetching: Boolean by mutableStateOf(false)
        private set

    suspend fun fetchMore(): PageLoadResult {
        if (isFetching || !hasMore) return PageLoadResult.Success(0, hasMore)
        isFetching = true
        try {
            val result = loadPage(nextPage)
            if (result is PageLoadResult.Success) {
                nextPage++
                hasMore = result.hasMore
            }
            return result
        } finally {
            isFetching = false
        }
    }
}

/** A list shown page by page: the [items] loaded so far and the strategy loading the next page. */
class PagedList<T>(firstPage: List<T>, hasMore: Boolean, loadPage: suspend (page: Int) -> ListData<T>?) : AbstractList<T>() {
    val items = androidx.compose.runtime.mutableStateListOf<T>().apply { addAll(firstPage) }

    /** Loads page 2 on, adding its items; a failed load (null) adds nothing and may be tried again. */
    val nextPageLoadStrategy = PageLoadStrategy(2, hasMore) { page ->
        val list = loadPage(page) ?: return@PageLoadStrategy PageLoadResult.NoOp
        items.addAll(list.items)
        PageLoadResult.Success(list.items.size, list.hasMore)
    }

    override val size: Int get() = items.size

    override fun get(index: Int): T = items[index]
}
