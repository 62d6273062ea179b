package com.syrino.android.features.settings.viewmodels

import androidx.lifecycle.MutableLiveData

/** The state of the private responses settings screen: whether they are on, and whether a change is being saved. */
class SettingsPrivateResponsesFragmentModel {

    /** Members' responses to the user are private. */
    val isPrivateResponsesEnabled = MutableLiveData(false)

    /** True while a change is being saved. */
    val loadingState = MutableLiveData(false)
}
