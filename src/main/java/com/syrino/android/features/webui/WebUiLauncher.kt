package com.syrino.android.features.webui

import com.syrino.android.models.utils.UrlUtil
import timber.log.Timber

/** Opens pages of the web app built with [WebUiNavigator]. */
object WebUiLauncher
{
    /**
     * Opens [page] (in this app when it handles the address, else in the browser) and returns the
     * request id a result of the page would be sent back under.
     */
    @JvmStatic
    fun show(page: WebUiNavigator): String
    {
        Timber.d("Opening web page $page")
        UrlUtil.handleUrl(page.url)
        return "WebUi::$page"
    }
}
