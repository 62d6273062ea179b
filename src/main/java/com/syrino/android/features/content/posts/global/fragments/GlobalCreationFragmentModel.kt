package com.syrino.android.features.content.posts.global.fragments

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

/** The state of the creation sheet: whether it shows the space picker. */
class GlobalCreationFragmentModel : ViewModel() {
    var selectingSpace: Boolean by mutableStateOf(false)
}
