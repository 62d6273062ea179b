/*
 * Holds a list of ready-built row views and shows each one inside an empty FrameLayout holder.
 * show replaces the whole list and redraws every row. componentOf turns one search result into a
 * row component by its type string; callers build that component's view and pass the views to
 * show. Because the rows are live views rather than data, a row can only sit in one holder at a
 * time, so binding moves it out of any earlier holder first.
 */
package com.syrino.android.features.search.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.features.search.components.SearchResultComponent
import com.syrino.android.features.search.components.SearchResultEventComponent
import com.syrino.android.features.search.components.SearchResultFlexSpaceComponent
import com.syrino.android.features.search.components.SearchResultMemberComponent
import com.syrino.android.features.search.components.SearchResultModel
import com.syrino.android.features.search.components.SearchResultPollComponent
import com.syrino.android.features.search.components.SearchResultSegmentComponent
import com.syrino.android.features.search.components.SearchResultSimplePostComponent
import com.syrino.android.features.search.components.SearchResultSpacePageComponent

/** The rows of the search screen: the results found, or what is suggested before a search. */
class SearchResultsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var rows: List<View> = emptyList()

    /** Shows [rows] in place of the rows shown. */
    fun show(rows: List<View>) {
        this.rows = rows
        // The old and new lists are never compared, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    /**
     * Every holder is an empty FrameLayout with no view type; the row arrives at bind time, so any
     * holder can show any row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(FrameLayout(parent.context)) {}

    /**
     * A View can have only one parent, so the row is first taken out of whatever frame held it.
     * The recycled frame is then emptied so it shows exactly one row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        (row.parent as? ViewGroup)?.removeView(row)
        (holder.itemView as FrameLayout).apply { removeAllViews(); addView(row) }
    }

    companion object {
        /** The row component of [result], by the kind of result it is. */
        @JvmStatic
        fun componentOf(result: SearchResultData): SearchResultComponent {
            // The tag keeps the raw type string, e.g. "poll" for a poll result.
            val model = SearchResultModel(result.title, SearchResultModel.TagTypeData(result.type))
            // Any type not listed, an empty one included, falls to the space page component. A
            // "segment" result without its own segment gets one built from its id and title.
            return when (result.type) {
                "member" -> SearchResultMemberComponent(model)
                "segment" -> SearchResultSegmentComponent(result.segment ?: com.syrino.android.app.models.spaces.api.Segment(result.id, result.title))
                "flex_space" -> SearchResultFlexSpaceComponent(model)
                "poll" -> SearchResultPollComponent(model)
                "event" -> SearchResultEventComponent(model)
                "post" -> SearchResultSimplePostComponent(model)
                else -> SearchResultSpacePageComponent(model)
            }
        }
    }
}
