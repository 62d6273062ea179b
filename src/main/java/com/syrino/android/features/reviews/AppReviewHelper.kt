package com.syrino.android.features.reviews

import android.content.Context
import com.syrino.android.contexts.MBApplication
import timber.log.Timber

/** Keeps the app-start count in SharedPreferences, which decides when to ask for an app review. */
object AppReviewHelper {
    private const val PREFERENCES_NAME = "app_review"
    private const val KEY_APP_START_COUNT = "app_start_count"

    /** Adds one to the stored number of app starts. */
    @JvmStatic
    fun trackAppStart() {
        val preferences = MBApplication.instance.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        val count = preferences.getInt(KEY_APP_START_COUNT, 0) + 1
        preferences.edit().putInt(KEY_APP_START_COUNT, count).apply()
        Timber.d("App start tracked, count: $count")
    }
}
