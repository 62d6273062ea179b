package com.syrino.android.features.live.components

/** The loading view of the live broadcast screen. */
class LiveBroadcastLoadingModel {
    var isVisible: Boolean = true
        private set

    fun gone() {
        isVisible = false
    }
}
