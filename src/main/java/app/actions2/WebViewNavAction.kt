package app.actions2

import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.models.utils.UrlUtil

// Web view navigation action, chosen by [id]: back, forward, open current URL, or reload.
class WebViewNavAction(val wf: WebFragment, val id: Int): Function0<Unit>{

  override fun invoke() {
    // Any id other than 0, 1 or 2 reloads.
    when (id) {
      0 -> {
        wf.webView.goBack()
        Unit
      }
      1 -> {
        wf.webView.goForward()
        Unit
      }
      2 -> {
        // Uses the URL shown when invoked.
        UrlUtil.handleUrl(wf.webView.url)
        Unit
      }
      else -> {
        wf.webView.reload()
        Unit
      }
    }
  }
}
