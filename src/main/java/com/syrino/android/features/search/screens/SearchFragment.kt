/*
 * Builds the search screen in code: a text field from SearchBarComponent, a row of badges, and a
 * RecyclerView driven by SearchResultsAdapter. Every edit of the field, sort tap or space filter
 * tap calls search(). search() hands the typed term to the view model, rebuilds the badge row,
 * then reads the term and space from the SearchResults singleton. A blank term loads hashtag
 * suggestions; any other term asks NetworkPresenter for results. Replies that come back after the
 * term has changed are dropped, so a slow older reply cannot replace newer rows. The space and
 * badges live in the view model, while the sort order lives in this fragment.
 */
package com.syrino.android.features.search.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.DispatchAction
import app.dispatch.FragmentCallbackAction
import app.dispatch.NavigationAction
import app.dispatch.SwitchActionRunner
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.search.SearchResults
import com.syrino.android.features.search.adapters.SearchResultsAdapter
import com.syrino.android.features.search.components.SearchInitialStateHeaderComponent
import com.syrino.android.features.search.components.SearchResultModel
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.features.hashtags.service.HashtagsServiceImpl
import com.syrino.android.features.hashtags.usecases.GetHighlightedHashtagsUseCaseImpl
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.ui.fragments.MBFragment

/** Screen for searching a space's content. */
class SearchFragment : MBFragment() {

    /** The space searched; 0 when none was given. */
    val spaceId: Long
        get() = arguments?.getLong(ARG_SPACE_ID) ?: 0L

    /** The search's state: its term, results and badges. */
    val viewModel: SearchFragmentModel by viewModels {
        // The factory is used only when no model exists yet for this fragment, so the same model
        // is kept across view recreation.
        SearchFragmentModel.Factory(Space, GetHighlightedHashtagsUseCaseImpl(HashtagsServiceImpl()))
    }

    /** The text searched for at first. */
    val query: String
        get() = arguments?.getString(ARG_QUERY).orEmpty()

    /** The rows shown: the results, or the hashtags suggested while nothing is searched. */
    val adapter = SearchResultsAdapter()

    /**
     * Filled only by search(). Since it is lateinit, search() must not run before it is assigned
     * in onCreateView.
     */
    private lateinit var badges: LinearLayout

    /** The results' order: null the backend's, "newest" the newest posts first; the sort badge switches it. */
    private var sort: String? = null

    /**
     * The handlers and the badge container are set up before the first search() call below,
     * because search() uses both.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // Without a space the whole network is searched (DispatchAction 10); so it is once the
        // space filter badge is tapped.
        if (spaceId == 0L) DispatchAction(viewModel, 10).run() else viewModel.setSpaceId(spaceId)
        // A sort tap flips the order between null and "newest", e.g. null, then "newest", then
        // null again, and searches again with it.
        viewModel.onSpaceFilterClickedHandler = MNConsumer { DispatchAction(viewModel, 10).run(); search() }
        viewModel.onSortClickedHandler = MNConsumer { sort = if (sort == null) "newest" else null; search() }
        viewModel.searchRecyclerModel.setAdapter(adapter)
        badges = LinearLayout(context)
        val bar = SearchBarComponent(viewModel.searchModel)
        val field = bar.createView(context) as EditText
        // The adapter is qualified with the fragment because inside apply a bare adapter would
        // mean the RecyclerView's own property.
        val recycler = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); adapter = this@SearchFragment.adapter }
        // Each edit sends a new request; the term check in the reply keeps only the latest one.
        field.doAfterTextChanged { search() }
        viewModel.searchModel.setSearchTerm(query)
        bar.markDirty()
        // Only an empty query searches here, which loads the hashtag suggestions.
        if (query.isEmpty()) search()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(field)
            addView(badges)
            // Height 0 with weight 1 lets the list fill whatever height the field and badges
            // leave.
            addView(recycler, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView, while the fragment still has its view.
        NavigationAction(11).run()
        super.onDestroyView()
    }

    /** Takes the term typed (SwitchActionRunner 10) and shows what the backend finds for it. */
    private fun search() {
        // The term and space read from SearchResults below are taken after this runner has run.
        SwitchActionRunner(viewModel.searchModel, viewModel, 10).run()
        badges.removeAllViews()
        // Badges are shown only while their list is not gone. Each tap hands that badge to the
        // fragment callback.
        if (!viewModel.filterAndSortBadgeListModel.isGone) viewModel.filterAndSortBadgeListModel.badges.forEach { badge ->
            badges.addView(BadgeView(requireContext()).apply { setBadgeModel(badge); setOnClickListener { FragmentCallbackAction(this@SearchFragment, 16).accept(badge) } })
        }
        // The term is captured so the reply can be checked. Typing "ca" then "cat" sends two
        // requests; if the "ca" reply arrives when the term is "cat", it is ignored.
        val term = SearchResults.searchTerm
        // A term of only spaces counts as blank and shows suggestions instead of results.
        if (term.isBlank()) return suggest()
        NetworkPresenter.search(this, term, SearchResults.spaceId, sort, MNConsumer<ListData<SearchResultData>> { page ->
            if (term == SearchResults.searchTerm) adapter.show(page.items.map { SearchResultsAdapter.componentOf(it).createView(requireContext()) })
        }, MNConsumer<CommandError> { DialogUtil.showError(it) })
    }

    /** Before a search: the hashtags used in the member's spaces; a tap searches for one (FragmentCallbackAction 18). */
    private fun suggest() = NetworkPresenter.getHashtags(this, spaceId, "", MNConsumer<ArrayList<HashtagData>> { tags ->
        if (SearchResults.searchTerm.isNotBlank()) return@MNConsumer
        // The check above drops the hashtags if a term was typed while they loaded. The header row
        // comes first, then one "#tag" row per hashtag. A tap passes the tag with its "#" prefix.
        val header = SearchInitialStateHeaderComponent(SearchResultModel(getString(R.string.search_suggestions))).createView(requireContext())
        adapter.show(listOf(header) + tags.map { tag ->
            TextView(requireContext()).apply { text = "#" + tag.text; setOnClickListener { FragmentCallbackAction(viewModel, 18).accept("#" + tag.text) } }
        })
    }, MNConsumer<CommandError> { DialogUtil.showError(it) })

    companion object {
        // A missing space id reads back as 0, which the screen takes as no space.
        private const val ARG_SPACE_ID = "space_id"
        private const val ARG_QUERY = "query"

        /** A search of space [spaceId] for [query]. */
        @JvmStatic
        fun create(spaceId: Long, query: String): SearchFragment =
            SearchFragment().apply { arguments = bundleOf(ARG_SPACE_ID to spaceId, ARG_QUERY to query) }
    }
}
