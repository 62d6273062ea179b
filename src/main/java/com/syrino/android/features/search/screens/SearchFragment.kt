package com.syrino.android.features.search.screens

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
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
        SearchFragmentModel.Factory(Space, GetHighlightedHashtagsUseCaseImpl(HashtagsServiceImpl()))
    }

    /** The text searched for at first. */
    val query: String
        get() = arguments?.getString(ARG_QUERY).orEmpty()

    companion object {
        private const val ARG_SPACE_ID = "space_id"
        private const val ARG_QUERY = "query"

        /** A search of space [spaceId] for [query]. */
        @JvmStatic
        fun create(spaceId: Long, query: String): SearchFragment =
            SearchFragment().apply { arguments = bundleOf(ARG_SPACE_ID to spaceId, ARG_QUERY to query) }
    }
}
