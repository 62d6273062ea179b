/*
 * Holds the detail popup's badge as Compose state and loads it through the use case on the
 * dispatcher given at construction. Factory is how the popup builds it with those two values.
 */
package com.syrino.android.features.badges.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.features.badges.usecases.GetBadgeUseCaseImpl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.data.result.SimpleResult
import timber.log.Timber

/** View model of the badge detail popup; loads its badge on [dispatcher]. */
class BadgeDetailPopupFragmentModel(
    private val getBadgeUseCase: GetBadgeUseCaseImpl,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    /** The badge shown, once loaded. */
    var badge: Segment? by mutableStateOf(null)
        private set

    /**
     * On success the badge replaces the state. On failure only a warning is logged, and the
     * previous badge stays shown, which is null at first.
     */
    suspend fun fetchBadge(badgeId: Long) = withContext(dispatcher) {
        when (val result = getBadgeUseCase(badgeId)) {
            is SimpleResult.Success -> badge = result.data
            is SimpleResult.Failure -> Timber.w("Could not load badge $badgeId: ${result.error.message}")
        }
    }

    class Factory(
        private val getBadgeUseCase: GetBadgeUseCaseImpl,
        private val dispatcher: CoroutineDispatcher,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any other requested class throws IllegalArgumentException; the unchecked cast
            // matches because the class was just compared equal.
            if (modelClass == BadgeDetailPopupFragmentModel::class.java) {
                return BadgeDetailPopupFragmentModel(getBadgeUseCase, dispatcher) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
        }
    }
}
