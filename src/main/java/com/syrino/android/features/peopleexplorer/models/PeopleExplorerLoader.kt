package com.syrino.android.features.peopleexplorer.models

import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.json.ListData
import kotlinx.coroutines.CompletableDeferred
import java.io.Serializable

/** Loads the people explorer's members page by page. */
class PeopleExplorerLoader : Serializable
{
    /** The members loaded so far, in page order. */
    val members: MutableList<Any?> = mutableListOf()

    /** The number of pages loaded. */
    var page: Int = 0

    companion object
    {
        /** Keeps the page [data] in [loader] and completes [result] with how it went. */
        @JvmStatic
        fun handlePageLoaded(loader: PeopleExplorerLoader, result: CompletableDeferred<PageLoadResult>, data: ListData<*>)
        {
            loader.page++
            loader.members.addAll(data.items)
            result.complete(PageLoadResult.Success(data.items.size, data.hasMore))
        }
    }
}
