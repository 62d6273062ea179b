package com.syrino.android.ui.components

import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebView
import com.syrino.android.contexts.MBApplication
import timber.log.Timber

/** Web content shown in a WebView; the app clears the WebView's stored state at start. */
class HtmlComponent private constructor() {

    companion object {
        /**
         * Removes WebView cookies, web storage and the WebView cache. Failures (no WebView on the
         * device, no application yet) are logged and ignored.
         */
        @JvmStatic
        fun clearCacheAndCookies() {
            try {
                CookieManager.getInstance().apply {
                    removeAllCookies(null)
                    flush()
                }
            } catch (t: Throwable) {
                Timber.w(t, "Could not clear WebView cookies")
            }
            try {
                WebStorage.getInstance().deleteAllData()
            } catch (t: Throwable) {
                Timber.w(t, "Could not clear WebView storage")
            }
            // A WebView can only be made on the main thread.
            if (Looper.myLooper() != Looper.getMainLooper()) return
            try {
                WebView(MBApplication.instance).apply {
                    clearCache(true)
                    destroy()
                }
            } catch (t: Throwable) {
                Timber.w(t, "Could not clear WebView cache")
            }
        }
    }
}
