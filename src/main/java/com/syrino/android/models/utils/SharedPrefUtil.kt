package com.syrino.android.models.utils

import android.content.Context
import com.syrino.android.contexts.MBApplication
import timber.log.Timber

/** Access to the app's shared preferences, including clean-up of fields no version reads any more. */
object SharedPrefUtil {

    /** Keys that older versions wrote and no current code reads; removed at start-up. */
    private val deprecatedKeys: List<String> = emptyList()

    private fun preferences(context: Context) =
        context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)

    /** Removes the deprecated keys still present in the preferences. */
    @JvmStatic
    fun deprecateUnusedFields() {
        val prefs = preferences(MBApplication.instance)
        val present = deprecatedKeys.filter { prefs.contains(it) }
        if (present.isEmpty()) return
        Timber.d("Removing deprecated preferences: %s", present)
        prefs.edit().apply { present.forEach { remove(it) } }.apply()
    }
}
