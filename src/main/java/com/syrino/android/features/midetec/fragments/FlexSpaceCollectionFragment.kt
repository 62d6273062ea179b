package com.syrino.android.features.midetec.fragments

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.dispatch2.MultiCallbackConsumer
import app.flexhandlers.FlexSpaceFailureHandler
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.features.content.shared.PromoCardModel
import com.syrino.android.ui.fragments.MBFragment
import kotlinx.coroutines.launch

/** The screen of a flex space collection: the spaces grouped under it. */
class FlexSpaceCollectionFragment : MBFragment() {

    val collectionId: Long
        get() = requireArguments().getLong(KEY_COLLECTION_ID)

    private var refreshSpinner: ProgressBar? = null

    /** Shows and hides the list's refreshing spinner. */
    val recyclerController = RecyclerController()

    /** The list's refreshing spinner ([recyclerController]). */
    val recyclerComponent: RecyclerController
        get() = recyclerController

    /** Refreshes the list: fetches the network's collections again. */
    fun requireComponentAdapter(): CollectionRefresher = CollectionRefresher()

    inner class CollectionRefresher {
        fun forceRefresh(onSuccess: com.syrino.android.app.callbacks.MNAction, onError: com.syrino.android.app.callbacks.MNConsumer<in com.syrino.android.app.network.CommandError>) =
            Network.current().fetchFlexSpaceCollections(this@FlexSpaceCollectionFragment, onSuccess, onError)
    }

    inner class RecyclerController {
        fun toggleRecyclerRefreshing(refreshing: Boolean) {
            refreshSpinner?.visibility = if (refreshing) View.VISIBLE else View.GONE
        }
    }

    /** Pages the collection's spaces from the backend. */
    private val pages = FlexSpaceFailureHandler()

    private var nextPage = 0

    /**
     * The collection's name above its spaces, a page at a time, each a card that opens its space
     * (MultiCallbackConsumer 3).
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        refreshSpinner = ProgressBar(context).apply { visibility = View.GONE }.also { list.addView(it) }
        loadPage(list, 0)
        // Realtime changes of the collections are shown as they come.
        if (Network.hasCurrent()) viewLifecycleOwner.lifecycleScope.launch {
            Network.current().flexSpaceCollectionsFlow.collect { loadPage(list, 0) }
        }
        return ScrollView(context).apply { addView(list) }
    }

    /** Fetches page [page]; the first replaces what [list] showed, a later one is added with a "More" row while pages come full. */
    private fun loadPage(list: LinearLayout, page: Int) {
        recyclerController.toggleRecyclerRefreshing(true)
        pages.fetchPage(this, page, PER_PAGE, MNConsumer<List<SearchResultData>> { items ->
            recyclerController.toggleRecyclerRefreshing(false)
            if (view == null) return@MNConsumer
            if (page == 0) showCollection(list)
            nextPage = page + 1
            items.forEach { result ->
                val card = PromoCardComponent(PromoCardModel(result.title))
                card.setAction(MNAction { MultiCallbackConsumer(card, this, 3, result).accept(card.model) })
                card.addTo(list)
            }
            if (items.size == PER_PAGE) list.addView(TextView(list.context).apply {
                setText(R.string.more)
                setOnClickListener { list.removeView(this); loadPage(list, nextPage) }
            })
        })
    }

    private fun showCollection(list: LinearLayout) {
        val collection = if (Network.hasCurrent()) Network.current().flexSpaceCollections.firstOrNull { it.id == collectionId } else null
        list.removeViews(1, list.childCount - 1)
        list.addView(TextView(list.context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
            text = collection?.name
        })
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
