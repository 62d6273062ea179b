package com.syrino.android.features.midetec.fragments

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.CapturedConsumer
import androidx.lifecycle.lifecycleScope
import app.dispatch2.MultiCallbackConsumer
import app.flexhandlers.FlexSpaceFailureHandler
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.features.content.shared.PromoCardModel
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.fragments.MBFragment
import kotlinx.coroutines.launch

/** The screen of a flex space collection: the spaces grouped under it. */
class FlexSpaceCollectionFragment : MBFragment() {

    val collectionId: Long
        get() = requireArguments().getLong(KEY_COLLECTION_ID)

    /** The collection's list; pulling it down from its top refreshes it (CapturedConsumer 16). */
    val recyclerComponent = RecyclerComponent(RecyclerModel())

    /** The same list ([recyclerComponent]), by the name DispatchAction 9 stops its refreshing with. */
    val recyclerController: RecyclerComponent
        get() = recyclerComponent

    /** The list's rows: the collection's name, its spaces' cards, and "More" while pages come full. */
    private val rows = mutableListOf<View>()

    /** Refreshes the list: fetches the network's collections again, then the first page of this one's spaces. */
    fun requireComponentAdapter(): CollectionRefresher = CollectionRefresher()

    inner class CollectionRefresher {
        fun forceRefresh(onSuccess: MNAction, onError: MNConsumer<in CommandError>) =
            Network.current().fetchFlexSpaceCollections(this@FlexSpaceCollectionFragment, MNAction { onSuccess.run(); loadPage(0) }, onError)
    }

    /** Pages the collection's spaces from the backend. */
    private val pages = FlexSpaceFailureHandler()

    private var nextPage = 0

    /**
     * The collection's name above its spaces, a page at a time, each a card that opens its space
     * (MultiCallbackConsumer 3).
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        recyclerComponent.model.adapter = RowsAdapter()
        recyclerComponent.model.onRefreshListener = MNAction { CapturedConsumer(recyclerComponent, this, 16).accept(null) }
        loadPage(0)
        // Realtime changes of the collections are shown as they come.
        if (Network.hasCurrent()) viewLifecycleOwner.lifecycleScope.launch {
            Network.current().flexSpaceCollectionsFlow.collect { loadPage(0) }
        }
        val padding = (16 * inflater.context.resources.displayMetrics.density).toInt()
        return recyclerComponent.createView(inflater.context).apply { setPadding(padding, padding, padding, padding) }
    }

    /** Fetches page [page]; the first replaces what the list showed, a later one is added with a "More" row while pages come full. */
    private fun loadPage(page: Int) {
        recyclerComponent.toggleRecyclerRefreshing(true)
        pages.fetchPage(this, page, PER_PAGE, MNConsumer<List<SearchResultData>> { items ->
            recyclerComponent.toggleRecyclerRefreshing(false)
            val context = view?.context ?: return@MNConsumer
            if (page == 0) showCollection(context) else rows.removeAt(rows.lastIndex)
            nextPage = page + 1
            items.forEach { result ->
                val card = PromoCardComponent(PromoCardModel(result.title))
                card.setAction(MNAction { MultiCallbackConsumer(card, this, 3, result).accept(card.model) })
                rows.add(card.createView(context))
            }
            rows.add(TextView(context).apply {
                setText(R.string.more)
                setOnClickListener { visibility = View.GONE; loadPage(nextPage) }
                visibility = if (items.size == PER_PAGE) View.VISIBLE else View.GONE
            })
            recyclerComponent.recycler.adapter?.notifyDataSetChanged()
        })
    }

    private fun showCollection(context: Context) {
        val collection = if (Network.hasCurrent()) Network.current().flexSpaceCollections.firstOrNull { it.id == collectionId } else null
        rows.clear()
        rows.add(TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
            text = collection?.name
        })
    }

    /** Shows [rows], one a holder. */
    private inner class RowsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = rows.size
        override fun getItemViewType(position: Int) = position
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(FrameLayout(parent.context)) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val frame = holder.itemView as FrameLayout
            val row = rows[position]
            if (row.parent === frame) return
            (row.parent as? ViewGroup)?.removeView(row)
            frame.removeAllViews()
            frame.addView(row)
        }
    }

    companion object {
        private const val KEY_COLLECTION_ID = "collection_id"
        private const val PER_PAGE = 20

        @JvmStatic
        fun createForCollection(collectionId: Long): FlexSpaceCollectionFragment =
            FlexSpaceCollectionFragment().apply {
                arguments = Bundle().apply { putLong(KEY_COLLECTION_ID, collectionId) }
            }
    }
}
