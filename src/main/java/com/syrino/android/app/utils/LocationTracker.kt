package com.syrino.android.app.utils

import android.content.Context
import android.location.Location
import android.location.LocationManager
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

    /** Reads the device's newest last known location (any enabled provider) into [lastLocation]; unchanged without the permission. */
    @JvmStatic
    fun requestRawLocation()
    {
        val manager = MBApplication.instance.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        try
        {
            manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }?.let { lastLocation = it }
        }
        catch (e: SecurityException)
        {
            Timber.w("No location permission: ${e.message}")
        }
    }

    /** The latitude of [lastLocation]; null when none is known, or when [enabledOnly] and location is off. */
    @JvmStatic
    fun getLocationLatitude(enabledOnly: Boolean): Double? = lastLocation?.takeIf { !enabledOnly || isLocationEnabled }?.latitude

    /** The longitude of [lastLocation], as [getLocationLatitude]. */
    @JvmStatic
    fun getLocationLongitude(enabledOnly: Boolean): Double? = lastLocation?.takeIf { !enabledOnly || isLocationEnabled }?.longitude

    /** A point on the globe other than 0,0 (what a device reports when it knows none). */
    @JvmStatic
    fun areValidCoordinates(latitude: Double, longitude: Double): Boolean =
        latitude in -90.0..90.0 && longitude in -180.0..180.0 && !(latitude == 0.0 && longitude == 0.0)

    /** The last location the device reported; null when none is known. */
    @JvmStatic
    var lastLocation: Location? = null
}
