package com.syrino.android.features.webui

import android.webkit.PermissionRequest
import android.webkit.WebChromeClient

/** The web screens' chrome client. */
open class MNWebChromeClient : WebChromeClient() {
    companion object {
        /** Grants a web page's [request] when the user allowed it, else denies it. */
        @JvmStatic
        fun onPermissionResult(request: PermissionRequest, granted: Boolean) =
            if (granted) request.grant(request.resources) else request.deny()
    }
}
