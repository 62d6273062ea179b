package com.syrino.android.app.utils

import android.content.Context
import android.location.Location
import com.syrino.android.contexts.MBApplication
import timber.log.Timber

/** Whether the user lets the app use their location, and the last location known. */
object LocationTracker
{
    private const val PREFS_NAME = "location"
    private const val KEY_ENABLED = "enabled"

    private fun prefs() = MBApplication.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** The user turned location on for the app (kept across launches). */
    @JvmStatic
    val isLocationEnabled: Boolean
        get() = prefs().getBoolean(KEY_ENABLED, false)

    /** Turns the app's use of location on or off. */
    @JvmStatic
    fun enableLocation(enabled: Boolean)
    {
        Timber.d("Location tracking ${if (enabled) "enabled" else "disabled"}")
        prefs().edit().putBoolean(KEY_ENABLED, enabled).apply()
        if (!enabled) lastLocation = null
    }

    /** The last location the device reported; null when none is known. */
    @JvmStatic
    var lastLocation: Location? = null
}
