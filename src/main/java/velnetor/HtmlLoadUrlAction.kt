/*
 * Passes a string from the caller to the component's WebView as a URL.
 */
package velnetor

import com.syrino.android.ui.components.HtmlComponent

/**
 * Loads the given URL into the WebView of an [HtmlComponent].
 */
class HtmlLoadUrlAction(
    private val component: HtmlComponent,
    private val kind: Int,
) : Function1<Any?, Unit> {
    /**
     * Both branches are identical, so kind has no effect. A non-String p1 throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val url = p1 as String
                component.webView.loadUrl(url)
            }
            else -> {
                val url = p1 as String
                component.webView.loadUrl(url)
            }
        }
    }
}
