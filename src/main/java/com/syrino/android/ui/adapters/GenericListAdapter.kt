package com.syrino.android.ui.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** A paged list whose pages come from [provider] and whose rows [rows] builds and fills. */
class GenericListAdapter<T>(
    provider: InfiniteLoadingProvider<List<T>>,
    private val rows: RowBinder<T>,
) : InfiniteLoadingAdapter<T, List<T>>(provider) {

    /** Builds the list's rows and shows an item on one. */
    interface RowBinder<T> {
        fun onCreateRow(parent: ViewGroup): RecyclerView.ViewHolder
        fun onBindRow(holder: RecyclerView.ViewHolder, item: T)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup) = rows.onCreateRow(parent)

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, item: T, position: Int) =
        rows.onBindRow(holder, item)
}
