package com.syrino.android.features.badges.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.data.repositories.Segments
import com.syrino.android.features.peopleexplorer.services.MembersServiceImpl
import kotlinx.coroutines.CoroutineDispatcher

/** View model of the badge list screen: the badges from [segments] and the members holding them. */
class BadgeListFragmentModel(
    private val segments: Segments,
    private val membersService: MembersServiceImpl,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    class Factory(
        private val segments: Segments,
        private val membersService: MembersServiceImpl,
        private val dispatcher: CoroutineDispatcher,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass == BadgeListFragmentModel::class.java) {
                return BadgeListFragmentModel(segments, membersService, dispatcher) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
        }
    }
}
