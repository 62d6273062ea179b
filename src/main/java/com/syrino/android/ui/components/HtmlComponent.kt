package com.syrino.android.ui.components

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.components.todo.base.BaseComponent
import timber.log.Timber

/**
 * An HTML document shown in a WebView. Taps on its links go to the custom URL handler when one is
 * set (video links to the video handler), else open in the device's browser while the model is
 * enabled. The app clears the WebView's stored state at start (clearCacheAndCookies).
 */
class HtmlComponent(model: HtmlModel) : BaseComponent<HtmlComponent, HtmlModel>(model) {

    private var customUrlRequestHandler: MNConsumer<String>? = null
    private var openVideoHandler: MNConsumer<String>? = null
    private var loadedKey: String? = null

    /** Link taps go to [handler] instead of the browser. */
    fun setCustomUrlRequestHandler(handler: MNConsumer<String>?): HtmlComponent {
        customUrlRequestHandler = handler
        return this
    }

    /** Taps on YouTube or Vimeo links give [handler] the video's id. */
    fun setOpenVideoHandler(handler: MNConsumer<String>?): HtmlComponent {
        openVideoHandler = handler
        return this
    }

    /** The WebView showing the document. */
    val webView: WebView
        get() = rootView as WebView

    override fun createLayoutParams(context: Context): LinearLayout.LayoutParams =
        if (model.scrollType == HtmlModel.DocumentScrolling.INTERNAL) {
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
        } else {
            super.createLayoutParams(context)
        }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(context: Context): View = WebView(context).apply {
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                onLinkTapped(view.context, request.url.toString())
                return true
            }

            override fun onPageFinished(view: WebView, url: String?) {
                model.onWebViewWindowLoaded?.run()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onRender(view: View) {
        val webView = view as WebView
        webView.settings.javaScriptEnabled = model.isJSEnabled
        webView.isVerticalScrollBarEnabled = model.scrollType == HtmlModel.DocumentScrolling.INTERNAL
        // The document is loaded again only when it (or how it is loaded) changed.
        val key = listOf(model.html, model.baseUrl, model.mimeType, model.encoding).joinToString("\u0000")
        if (key != loadedKey) {
            loadedKey = key
            webView.loadDataWithBaseURL(model.baseUrl, model.html, model.mimeType, model.encoding, null)
        }
    }

    override fun releaseView() {
        loadedKey = null
        super.releaseView()
    }

    private fun onLinkTapped(context: Context, url: String) {
        val videoId = videoIdOf(url)
        val videoHandler = openVideoHandler
        val custom = customUrlRequestHandler
        when {
            videoId != null && videoHandler != null -> videoHandler.accept(videoId)
            custom != null -> custom.accept(url)
            model.isEnabled() -> try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (e: ActivityNotFoundException) {
                Timber.w("No app opens %s", url)
            }
        }
    }

    companion object {
        private val VIDEO_PATTERNS = listOf(
            Regex("""youtube\.com/watch\?(?:.*&)?v=([\w-]+)"""),
            Regex("""youtu\.be/([\w-]+)"""),
            Regex("""youtube\.com/embed/([\w-]+)"""),
            Regex("""vimeo\.com/(\d+)"""),
        )

        /** The id of the YouTube or Vimeo video [url] links to, or null. */
        @JvmStatic
        fun videoIdOf(url: String): String? =
            VIDEO_PATTERNS.firstNotNullOfOrNull { it.find(url)?.groupValues?.get(1) }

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
