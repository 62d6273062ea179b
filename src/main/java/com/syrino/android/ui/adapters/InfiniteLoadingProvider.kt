package com.syrino.android.ui.adapters

import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

/**
 * A source of pages for an [InfiniteLoadingAdapter]: the adapter asks [loadMore] for the next page
 * [R] when its loading row comes into view, while [hasMore] is true, and reports the outcome to
 * [onLoadSuccess] or [onLoadFailed].
 */
interface InfiniteLoadingProvider<R>
{
    /** True while there may be more pages to load. */
    fun hasMore(): Boolean

    /** Loads the next page and answers [onSuccess] with it, or [onFailure]. */
    fun loadMore(onSuccess: MNConsumer<R>, onFailure: MNConsumer<CommandError>)

    /** A page arrived: the provider adds it to the adapter's items. */
    fun onLoadSuccess(result: R)

    fun onLoadFailed(failure: CommandError)

    /** The row shown at the end of the list while more pages may come. */
    fun getViewHolder(): RecyclerView.ViewHolder
}
