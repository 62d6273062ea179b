package com.syrino.android.app.navigation.deeplink

import com.syrino.android.data.constants.DeepLinkState
import timber.log.Timber

/** Keeps the state of deep link handling, so one link is worked on at a time. */
object DeepLinkManager
{
    private var state: DeepLinkState = DeepLinkState.READY

    @JvmStatic
    fun getState(): DeepLinkState = state

    @JvmStatic
    fun setState(newState: DeepLinkState)
    {
        Timber.d("Deep Link State: [$state] --> [$newState]")
        state = newState
    }

    /** Drops any deep link work in progress, so the next link starts from a clean state. */
    @JvmStatic
    fun clearAndReset()
    {
        Timber.d("Clearing Deep Link State")
        state = DeepLinkState.READY
    }
}
