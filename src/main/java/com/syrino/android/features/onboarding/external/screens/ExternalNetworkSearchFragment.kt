package com.syrino.android.features.onboarding.external.screens

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.fragments.MBFragment

/** The onboarding's search for a network to join: the networks found, one row each. */
class ExternalNetworkSearchFragment : MBFragment() {

    /** The screen's state: the networks found so far. */
    class Model {
        val networksLoader: MutableList<NetworkData> = mutableListOf()

        /** The search typed: its term, and the networks found for it ([networksLoader]). */
        val searchResults = SearchResults(networksLoader)

        /** The list of the networks found. */
        val resultsRecyclerModel = RecyclerModel()
    }

    /** The term searched for; clearing it forgets the networks found. */
    class SearchResults(private val found: MutableList<NetworkData>) {
        var searchArgument: String = ""
            private set

        fun setSearchArgument(term: String) {
            searchArgument = term
        }

        fun clear() {
            searchArgument = ""
            found.clear()
        }
    }

    val viewModel = Model()

    override val viewContext: Context get() = requireContext()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = app.callbacks2.SwitchedFunction0(this@ExternalNetworkSearchFragment, 1).invoke() as RecyclerView.Adapter<*>
        }
}
