package com.syrino.android.features.search.viewmodel

import androidx.lifecycle.ViewModel
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.BadgeListComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.features.hashtags.usecases.GetHighlightedHashtagsUseCaseImpl

/** View model of the search screen; [spaces] looks up the space searched in. */
class SearchFragmentModel(
    private val spaces: Space.Companion,
    private val getHighlightedHashtagsUseCase: GetHighlightedHashtagsUseCaseImpl,
) : ViewModel() {

    /** The space searched in; null for the whole network. */
    var spaceId: Long? = null
        private set

    fun setSpaceId(spaceId: Long) {
        this.spaceId = spaceId
    }

    /** The search bar's state: the term typed. */
    val searchModel = SearchBarModel()

    /** The list of the results. */
    val searchRecyclerModel = RecyclerModel()

    /** The badges that sort the results and filter them by space. */
    val filterAndSortBadgeListModel = BadgeListComponent.BadgeListModel()

    /** Who gets taps on the sort and the space filter badges. */
    var onSortClickedHandler: MNConsumer<BadgeModel>? = null
    var onSpaceFilterClickedHandler: MNConsumer<BadgeModel>? = null

    /** The sort badge and, in a space, its filter badge. */
    fun createFilterAndSortBadges(): List<BadgeModel> = listOfNotNull(
        BadgeModel(MNString.fromStringRes(R.string.search_sort)).apply { tag = "sort" },
        spaceId?.let { id ->
            val network = com.syrino.android.app.models.spaces.api.Network.current()
            val name = if (id == network.id) network.name else com.syrino.android.app.models.spaces.api.FlexSpace.get(id).name
            BadgeModel(MNString.fromString(name)).apply { tag = "space_filter" } })

    /** Shows the results and their badges once a term is typed, and hides them without one. */
    fun showHideComponents() {
        val hasTerm = searchModel.searchTerm.isNotBlank()
        searchRecyclerModel.toggleGone(!hasTerm)
        filterAndSortBadgeListModel.toggleGone(!hasTerm)
    }

    class Factory(
        private val spaces: Space.Companion,
        private val getHighlightedHashtagsUseCase: GetHighlightedHashtagsUseCaseImpl,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass == SearchFragmentModel::class.java) {
                return SearchFragmentModel(spaces, getHighlightedHashtagsUseCase) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
        }
    }
}
