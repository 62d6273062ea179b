package com.syrino.android.features.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** View model of the notifications screen. */
class NotificationsFragmentModel : ViewModel() {

    /** Makes [NotificationsFragmentModel]s for the view model store. */
    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            require(modelClass.isAssignableFrom(NotificationsFragmentModel::class.java)) {
                "Unknown view model class: ${modelClass.name}"
            }
            return NotificationsFragmentModel() as T
        }
    }
}
