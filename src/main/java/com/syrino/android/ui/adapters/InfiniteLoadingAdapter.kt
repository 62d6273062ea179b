package com.syrino.android.ui.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.recycler.LoadingViewHolder

/**
 * A list of [items] followed, while its [provider] has more pages, by the provider's loading row.
 * When that row is shown the next page is asked for; the provider adds it to [items]. A failed page
 * is asked for again the next time the loading row is shown.
 */
abstract class InfiniteLoadingAdapter<T, R>(private val provider: InfiniteLoadingProvider<R>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    /** The rows loaded so far. */
    val items: ArrayList<T> = ArrayList()

    private var loading = false

    protected abstract fun onCreateItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    protected abstract fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, item: T, position: Int)

    override fun getItemCount(): Int = items.size + if (provider.hasMore()) 1 else 0

    override fun getItemViewType(position: Int): Int = if (position < items.size) TYPE_ITEM else TYPE_LOADING

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {
        if (viewType == TYPE_ITEM) return onCreateItemViewHolder(parent)
        // The provider's row is used once; while it is on screen another row is built.
        val holder = provider.getViewHolder()
        return if (holder.itemView.parent == null) holder else LoadingViewHolder(parent.context)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        if (position < items.size)
        {
            onBindItemViewHolder(holder, items[position], position)
            return
        }
        // Asked after the list's layout pass, as an answer may come at once and change the list.
        holder.itemView.post { loadNextPage() }
    }

    private fun loadNextPage()
    {
        if (loading || !provider.hasMore()) return
        loading = true
        provider.loadMore(
            MNConsumer { result ->
                loading = false
                provider.onLoadSuccess(result)
                // Hides the loading row when that was the last page.
                if (!provider.hasMore()) notifyDataSetChanged()
            },
            MNConsumer<CommandError> { failure ->
                loading = false
                provider.onLoadFailed(failure)
            }
        )
    }

    private companion object
    {
        const val TYPE_ITEM = 0
        const val TYPE_LOADING = 1
    }
}
