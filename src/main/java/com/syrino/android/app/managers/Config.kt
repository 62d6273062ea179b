package com.syrino.android.app.managers

import android.content.Context
import com.syrino.android.R
import com.syrino.android.contexts.MBApplication

/** App settings that are not fetched from the backend, such as the backend's own address. */
object Config
{
    private const val PREFS_NAME = "config"
    private const val KEY_SERVER_URL = "server_url"

    private fun prefs() = MBApplication.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * The backend's base address, ending with "/". The setting "server_url" overrides the default
     * from the resources (R.string.server_url).
     */
    @JvmStatic
    fun getServerUrl(): String
    {
        val url = prefs().getString(KEY_SERVER_URL, null) ?: MBApplication.instance.getString(R.string.server_url)
        return if (url.endsWith("/")) url else "$url/"
    }

    /** The screen's width in pixels (of the whole display, not of the app's window). */
    @JvmStatic
    fun getScreenWidthDeprecated(): Int = MBApplication.instance.resources.displayMetrics.widthPixels

    /** The middle of [context]'s screen, in pixels from its left edge. */
    @JvmStatic
    fun getScreenHorizontalCenter(context: Context?): Int = (context ?: MBApplication.instance).resources.displayMetrics.widthPixels / 2

    /** The screen's height in pixels (of the whole display, not of the app's window). */
    @JvmStatic
    fun getScreenHeightDeprecated(): Int = MBApplication.instance.resources.displayMetrics.heightPixels

    /** Points the app at another backend; null goes back to the default. */
    @JvmStatic
    fun setServerUrl(url: String?)
    {
        prefs().edit().putString(KEY_SERVER_URL, url).commit()
    }

    /** The realtime (Pusher) server's address: the setting "realtime_url", else R.string.realtime_url. */
    @JvmStatic
    fun getRealtimeUrl(): String =
        prefs().getString("realtime_url", null) ?: MBApplication.instance.getString(R.string.realtime_url)

    /** Points the app at another realtime server; null goes back to the default. */
    @JvmStatic
    fun setRealtimeUrl(url: String?)
    {
        prefs().edit().putString("realtime_url", url).commit()
    }

    /** True in a debuggable build of the app. */
    @JvmStatic
    fun isDebug(): Boolean =
        (MBApplication.instance.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
}
