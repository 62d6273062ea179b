/*
 * Holds a member's badge list as Compose state and fills it from Segments on the dispatcher given
 * at construction. Factory builds it with those values for the list fragment's viewModels
 * delegate.
 */
package com.syrino.android.features.badges.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.data.repositories.Segments
import com.syrino.android.features.peopleexplorer.services.MembersServiceImpl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.data.result.SimpleResult
import timber.log.Timber

/** View model of the badge list screen: the badges from [segments] and the members holding them. */
class BadgeListFragmentModel(
    private val segments: Segments,
    private val membersService: MembersServiceImpl,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    /** The badges of the member shown, as far as loaded. */
    var badges: List<Segment> by mutableStateOf(emptyList())
        /**
         * Only fetchBadges writes it, so readers see the whole list swapped at once.
         */
        private set

    /** Loads the badges member [personId] earned (the segments of custom field [badgeCustomFieldId]). */
    suspend fun fetchBadges(personId: Long, badgeCustomFieldId: Long) = withContext(dispatcher) {
        // The arguments 1 and 25 are fixed. Success replaces the list with the result's items;
        // failure logs a warning and keeps the previous list, which is empty at first.
        when (val result = segments.getCustomFieldSegments(personId, badgeCustomFieldId, 1, 25)) {
            is SimpleResult.Success -> badges = result.data.items
            is SimpleResult.Failure -> Timber.w("Could not load the badges: ${result.error.message}")
        }
    }

    class Factory(
        private val segments: Segments,
        private val membersService: MembersServiceImpl,
        private val dispatcher: CoroutineDispatcher,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only this exact class is built, and any other throws IllegalArgumentException; the
            // unchecked cast holds because of this comparison.
            if (modelClass == BadgeListFragmentModel::class.java) {
                return BadgeListFragmentModel(segments, membersService, dispatcher) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
        }
    }
}
