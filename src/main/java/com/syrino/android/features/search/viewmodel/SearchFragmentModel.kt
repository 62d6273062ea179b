package com.syrino.android.features.search.viewmodel

import androidx.lifecycle.ViewModel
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
