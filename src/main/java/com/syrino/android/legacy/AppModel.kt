package com.syrino.android.legacy

import com.syrino.android.app.managers.AppSession
import timber.log.Timber

/** The legacy global model: loads what the app keeps between launches when the app starts. */
class AppModel private constructor()
{
    /** Restores the saved session (the app calls this once, at its start). */
    fun initialize()
    {
        AppSession.restore()
        Timber.d("Global Model Initialized")
    }

    companion object
    {
        private val instance = AppModel()

        @JvmStatic
        fun getInstance(): AppModel = instance
    }
}
