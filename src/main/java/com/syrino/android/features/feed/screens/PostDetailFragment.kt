package com.syrino.android.features.feed.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.ui.fragments.MBFragment

/** A post on its own page with its comment thread ([postDetail]): each root comment, then its replies. */
class PostDetailFragment : MBFragment()
{
    val postDetail = PostDetail()

    /** True while comments are being fetched. */
    var isLoadingComments = false

    /** The thread's rows: each comment with its depth (0: a root comment, 1: a reply). */
    private var rows: List<Pair<Any?, Int>> = emptyList()

    lateinit var recycler: RecyclerView

    val recyclerAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = rows.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val (comment, depth) = rows[position]
            (holder.itemView as TextView).apply {
                text = (comment as? Comment)?.text ?: comment.toString()
                setPadding(depth * 48, 8, 8, 8)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        recycler = RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(context); adapter = recyclerAdapter }
        onCommentsChanged()
        return recycler
    }

    /** Lays the thread's rows out again from [postDetail]. */
    fun onCommentsChanged() {
        rows = postDetail.comments.flatMap { comment ->
            listOf(comment to 0) + (comment as? Comment)?.let { postDetail.childComments[it.id] }.orEmpty().map { it to 1 }
        }
    }

    /** Scrolls the thread to comment [commentId], when it is shown. */
    fun scrollToComment(commentId: Long) {
        val index = rows.indexOfFirst { (it.first as? Comment)?.id == commentId }
        if (index >= 0 && this::recycler.isInitialized) recycler.scrollToPosition(index)
    }
}
