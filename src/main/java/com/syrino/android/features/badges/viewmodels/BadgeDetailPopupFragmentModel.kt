package com.syrino.android.features.badges.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.features.badges.usecases.GetBadgeUseCaseImpl
import kotlinx.coroutines.CoroutineDispatcher

/** View model of the badge detail popup; loads its badge on [dispatcher]. */
class BadgeDetailPopupFragmentModel(
    private val getBadgeUseCase: GetBadgeUseCaseImpl,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    class Factory(
        private val getBadgeUseCase: GetBadgeUseCaseImpl,
        private val dispatcher: CoroutineDispatcher,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass == BadgeDetailPopupFragmentModel::class.java) {
                return BadgeDetailPopupFragmentModel(getBadgeUseCase, dispatcher) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
        }
    }
}
