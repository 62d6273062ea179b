/*
 * Hands every count, view creation and bind straight to [fragment]'s recyclerAdapter, so both
 * adapters show the same rows: the post first, then its comments.
 */
package com.syrino.android.features.feed.screens

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** The rows of [fragment]'s post page: its thread's comments. */
class PostDetailAdapter(val fragment: PostDetailFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each call reads the fragment's adapter again, so the count follows the fragment's current
     * rows.
     */
    override fun getItemCount() = fragment.recyclerAdapter.itemCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = fragment.recyclerAdapter.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = fragment.recyclerAdapter.onBindViewHolder(holder, position)
}
