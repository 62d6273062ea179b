package com.syrino.android.features.members.screens

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.badges.MemberListConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil

/** The rows of space [spaceId]'s members; the next page is fetched when the last row shows. */
class MemberListAdapter(private val handler: SubscriptionHandler, private val spaceId: Long) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val members = ArrayList<PersonThinData>()
    /** The pages fetched so far. */
    var page = 0
        private set
    private var hasMore = true
    /** True while a page is on its way. */
    var isLoading = false
    /** Fetches the next page in place of the space's members (e.g. the members near you); none: the space's members. */
    var pageFetcher: MNAction? = null
    var pageSize = PAGE_SIZE
    /** The highlighted row; -1: none. */
    var selectedPosition = -1
    /** Told the position of a tapped row. */
    var onRowClick: MNConsumer<Int>? = null

    /** Fetches the next page, unless one is on its way or none is left. */
    fun fetchNext() {
        if (isLoading || !hasMore) return
        isLoading = true
        pageFetcher?.let { it.run(); return }
        NetworkPresenter.getSpaceMembers(handler, spaceId, page + 1, PAGE_SIZE, MemberListConsumer(this, 1), MemberListConsumer(this, 2))
    }

    /** Adds a fetched page; a short page is the last. */
    fun onFetchSuccess(items: List<*>) {
        isLoading = false
        page++
        hasMore = items.size == pageSize
        val start = members.size
        items.forEach { members.add(it as PersonThinData) }
        notifyItemRangeInserted(start, items.size)
    }

    fun onFetchFail(error: CommandError) {
        isLoading = false
        DialogUtil.showError(error)
    }

    /** Forgets the rows, to start again from the first page. */
    fun clear() {
        members.clear()
        page = 0
        hasMore = true
        notifyDataSetChanged()
    }

    override fun getItemCount() = members.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = members[position].fullName
        holder.itemView.isSelected = position == selectedPosition
        holder.itemView.setBackgroundColor(if (position == selectedPosition) SELECTED_COLOR else Color.TRANSPARENT)
        holder.itemView.setOnClickListener { onRowClick?.accept(holder.bindingAdapterPosition) }
        if (position == members.size - 1) holder.itemView.post { fetchNext() }
    }

    companion object {
        const val PAGE_SIZE = 20
        private const val SELECTED_COLOR = 0xFFB3E5FC.toInt()
    }
}
