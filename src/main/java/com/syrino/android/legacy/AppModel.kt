package com.syrino.android.legacy

import com.syrino.android.app.managers.AppSession
import timber.log.Timber

/** The legacy global model: loads what the app keeps between launches when the app starts. */
class AppModel private constructor()
{
    var isInitialized: Boolean = false
        private set

    /** Restores the saved session. Runs once; later calls do nothing. */
    fun initialize()
    {
        if (isInitialized) return
        AppSession.restore()
        isInitialized = true
        Timber.d("Global Model Initialized")
    }

    companion object
    {
        private val instance = AppModel()

        @JvmStatic
        fun getInstance(): AppModel = instance
    }
}
