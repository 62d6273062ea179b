package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of an [HtmlComponent]: the HTML document shown in its WebView and how it is loaded. */
class HtmlModel : BaseComponentModel<HtmlModel>() {

    /** How the document scrolls: NONE grows the view to the document's height, INTERNAL scrolls inside it. */
    enum class DocumentScrolling { NONE, INTERNAL }

    var html: String = ""
        private set

    /** The address relative links in [html] are resolved against, or null. */
    var baseUrl: String? = null
        private set

    var mimeType: String = MIME_TEXT_HTML
        private set

    var encoding: String = ENCODING_UTF_8
        private set

    var isJSEnabled: Boolean = false
        private set

    var scrollType: DocumentScrolling = DocumentScrolling.INTERNAL
        private set

    /** Runs once the page has loaded. */
    var onWebViewWindowLoaded: MNAction? = null
        private set

    private var enabled: Boolean = true

    /** False ignores taps on the document's links. */
    fun isEnabled(): Boolean = enabled

    fun markEnabled(enabled: Boolean): HtmlModel {
        this.enabled = enabled
        markDirty()
        return this
    }

    fun setHtml(html: String): HtmlModel {
        this.html = html
        markDirty()
        return this
    }

    fun setBaseUrl(url: String?): HtmlModel {
        baseUrl = url
        markDirty()
        return this
    }

    fun setMimeTextHtml(): HtmlModel {
        mimeType = MIME_TEXT_HTML
        markDirty()
        return this
    }

    fun setTextEncodingUtf8(): HtmlModel {
        encoding = ENCODING_UTF_8
        markDirty()
        return this
    }

    fun setJSEnabled(enabled: Boolean): HtmlModel {
        isJSEnabled = enabled
        markDirty()
        return this
    }

    fun setScrollType(type: DocumentScrolling): HtmlModel {
        scrollType = type
        markDirty()
        return this
    }

    fun setOnWebViewWindowLoaded(action: MNAction?): HtmlModel {
        onWebViewWindowLoaded = action
        return this
    }

    private companion object {
        const val MIME_TEXT_HTML = "text/html"
        const val ENCODING_UTF_8 = "UTF-8"
    }
}
