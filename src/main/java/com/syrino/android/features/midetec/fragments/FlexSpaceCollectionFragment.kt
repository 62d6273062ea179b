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
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.utils.sendNavigationCommand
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

    /**
     * The collection's name above the names of its spaces (as the current network's collections
     * were last fetched); tapping a space opens it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        refreshSpinner = ProgressBar(context).apply { visibility = View.GONE }.also { list.addView(it) }
        showCollection(list, padding)
        // Realtime changes of the collections are shown as they come.
        if (Network.hasCurrent()) viewLifecycleOwner.lifecycleScope.launch {
            Network.current().flexSpaceCollectionsFlow.collect { showCollection(list, padding) }
        }
        return ScrollView(context).apply { addView(list) }
    }

    private fun showCollection(list: LinearLayout, padding: Int) {
        val context = list.context
        val collection = if (Network.hasCurrent()) Network.current().flexSpaceCollections.firstOrNull { it.id == collectionId } else null
        list.removeViews(1, list.childCount - 1)
        if (collection != null) {
            list.addView(TextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
                text = collection.name
            })
            collection.mideTec.forEach { space ->
                list.addView(TextView(context).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    setPadding(0, padding / 2, 0, padding / 2)
                    text = space.name
                    setOnClickListener { sendNavigationCommand(NavigateToSpace(space.id)) }
                })
            }
        }
    }

    companion object {
        private const val KEY_COLLECTION_ID = "collection_id"

        @JvmStatic
        fun createForCollection(collectionId: Long): FlexSpaceCollectionFragment =
            FlexSpaceCollectionFragment().apply {
                arguments = Bundle().apply { putLong(KEY_COLLECTION_ID, collectionId) }
            }
    }
}
