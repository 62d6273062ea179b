package com.syrino.android.features.content.posts.global.fragments

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

/** The state of the creation sheet: whether it shows the space picker. */
class GlobalCreationFragmentModel : ViewModel() {
    var selectingSpace: Boolean by mutableStateOf(false)

    /** Makes the sheet's model for its view-model store. */
    class Factory : androidx.lifecycle.ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = GlobalCreationFragmentModel() as T
    }
}
