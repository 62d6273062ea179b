package com.syrino.android.features.onboarding.external.screens

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.syrino.android.ui.dialogs.MBDialog
import timber.log.Timber

/**
 * Signs the user in through the network's single sign-on (SSO) page, shown in a web view. When
 * the page redirects with a mobile user access token (MUAT), the dialog closes and its return
 * intent carries the token; closed any other way, it carries a failed result.
 */
class ExternalSSOAuthDialog : MBDialog() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                    onRedirect(request.url)
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (returnIntent == null) returnIntent = Intent().putExtra(KEY_SUCCESS, false)
        val url = arguments?.getString(ARG_URL)
        if (url.isNullOrBlank()) {
            Timber.w("SSO dialog opened without a sign-in page")
            close()
            return
        }
        (view as WebView).loadUrl(url)
    }

    /** Takes the token from a redirect that carries one and closes; other pages load as usual. */
    private fun onRedirect(uri: Uri): Boolean {
        val muat = uri.getQueryParameter(QUERY_MUAT)
        if (muat.isNullOrBlank() || uri.scheme != "syrino" || uri.host != "sso") return false
        Timber.d("SSO Redirect Received")
        returnIntent = Intent().putExtra(KEY_SUCCESS, true).putExtra(KEY_MUAT, muat)
        app.dispatch.DispatchAction(this, 16).run()
        return true
    }

    companion object {
        private const val ARG_URL = "url"
        private const val QUERY_MUAT = "muat"
        private const val KEY_SUCCESS = "Key::sso_success"
        private const val KEY_MUAT = "Key::sso_muat"

        /** The dialog for the SSO sign-in page at [url]. */
        @JvmStatic
        fun create(url: String): ExternalSSOAuthDialog = ExternalSSOAuthDialog().apply {
            arguments = Bundle().apply { putString(ARG_URL, url) }
        }

        /** Ends the sign-in in [dialog]: it closes, its return intent telling whether a token came. */
        @JvmStatic
        fun finishAuth(dialog: ExternalSSOAuthDialog) {
            dialog.close()
        }

        /** True when [intent] is the return intent of a sign-in that got a token. */
        @JvmStatic
        fun isSuccessfulResult(intent: Intent?): Boolean = intent?.getBooleanExtra(KEY_SUCCESS, false) ?: false

        /** The MUAT in [intent]; empty when it has none. */
        @JvmStatic
        fun parseMuatToken(intent: Intent?): String = intent?.getStringExtra(KEY_MUAT).orEmpty()
    }
}
