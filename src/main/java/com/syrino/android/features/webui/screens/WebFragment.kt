package com.syrino.android.features.webui.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.LinearLayout
import app.actions2.WebViewNavAction
import app.actions2.SwitchActionFunction
import app.dialogs.CaseDispatcher
import app.handlers.BackNavigationHandler
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.webui.JSConfirmDialogData
import com.syrino.android.features.webui.MNWebChromeClient
import com.syrino.android.features.webui.WebJSFunctions
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.permission.DevicePermissionHandler.Permission
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.screens.ErrorFragment
import com.syrino.android.ui.utils.DialogUtil

/**
 * The in-app web view: a page under a title bar whose back arrow first walks back through the
 * page's history, and a bar to go back, forward, open the page in the browser or reload it
 * ([WebViewNavAction]). A link tapped in the page closes it and goes to the app's deep-link handling (SwitchActionFunction 0).
 * The page's permission requests and confirms ask the user; a page that fails to load shows the
 * error screen, whose retry loads it again. Without a title given, the page's own shows.
 */
class WebFragment : MBFragment(), MNResponder<Any?, Boolean> {

    lateinit var webView: WebView

    /** The page's calls in the app: it awaits the answer to its confirm. */
    val js = WebJSFunctions()

    /** Set to close the screen even while the page has history to go back through. */
    var forceClose: Boolean = false

    private val title = TitleComponent(TitleModel().setPrimaryLeftIcon(
        IconGutterModel(BACK_ID).setIcon(android.R.drawable.ic_menu_revert).setOnClickHandler(BackNavigationHandler(this, 0))))

    /** Back arrow tapped: true when the page went back in its own history instead. */
    override fun accept(value: Any?): Boolean {
        if (forceClose || !webView.canGoBack()) return false
        webView.goBack()
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        title.model.setTitle(requireArguments().getString(ARG_TITLE).orEmpty())
        webView = WebView(context).apply {
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    SwitchActionFunction(request.url.toString(), this@WebFragment, 0)()
                    return true
                }

                @Deprecated("Called for the page itself only")
                override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) =
                    ErrorFragment.create(MNString.fromString(description), ErrorFragment.ResolutionAction.RELOAD).show()
            }
            webChromeClient = object : MNWebChromeClient() {
                override fun onPermissionRequest(request: PermissionRequest) = DevicePermissionHandler.handlePermission(CaseDispatcher(request, 3),
                    if (PermissionRequest.RESOURCE_VIDEO_CAPTURE in request.resources) Permission.CAMERA else Permission.MICROPHONE)

                override fun onJsConfirm(view: WebView, url: String?, message: String?, result: JsResult): Boolean {
                    js.awaitingResult = true
                    DialogUtil.showConfirmationDialog(JSConfirmDialogData().also {
                        it.message = message
                        it.confirmTitle = getString(android.R.string.ok)
                        it.rejectTitle = getString(android.R.string.cancel)
                    }, MNConsumer { confirmed ->
                        if (confirmed) result.confirm() else result.cancel()
                        CaseDispatcher(js, 4).accept(confirmed.toString())
                    })
                    return true
                }

                override fun onReceivedTitle(view: WebView, pageTitle: String?) {
                    if (requireArguments().getString(ARG_TITLE).isNullOrBlank()) this@WebFragment.title.run { model.setTitle(pageTitle.orEmpty()); render() }
                }
            }
            loadUrl(requireArguments().getString(ARG_URL).orEmpty())
        }
        val bar = LinearLayout(context)
        listOf(R.string.web_view_back, R.string.web_view_forward, R.string.web_view_open, R.string.web_view_reload).forEachIndexed { i, text ->
            bar.addView(Button(context).apply {
                setText(text)
                setOnClickListener { WebViewNavAction(this@WebFragment, i).invoke() }
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(android.graphics.Color.WHITE)
            addView(title.createView(context))
            addView(webView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(bar)
            title.render()
        }
    }

    override fun onDestroyView() {
        webView.stopLoading()
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.destroy()
        title.releaseView()
        super.onDestroyView()
    }

    companion object {
        const val BACK_ID = "ID:Back"
        private const val ARG_TITLE = "title"
        private const val ARG_URL = "url"

        /** The web view showing [url] under [title]. */
        @JvmStatic
        fun create(title: String, url: String): WebFragment = WebFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putString(ARG_URL, url)
            }
        }
    }
}
