package com.syrino.android.models.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import timber.log.Timber

/** Opens links: first in this app when it can handle them, else in another app such as the browser. */
object UrlUtil {

    /** Whether [link] is a web address (http or https). */
    @JvmStatic
    fun isHttpLink(link: String?): Boolean =
        link != null && (link.startsWith("http://", true) || link.startsWith("https://", true))

    /**
     * Opens [url]. With [inAppFirst], a link this app can handle opens here; otherwise, or when
     * it can't, the system chooses the app. With [showErrorOnFailure], a link nothing can open
     * shows an error toast. [onResult] gets whether something was opened. A URL without a scheme
     * is opened as https.
     */
    @JvmStatic
    @JvmOverloads
    fun handleUrl(
        url: String?,
        inAppFirst: Boolean = true,
        showErrorOnFailure: Boolean = true,
        onResult: MNConsumer<in Boolean>? = null,
    ) {
        val opened = open(url, inAppFirst)
        if (!opened && showErrorOnFailure) {
            ToastUtil.showError(MNString.fromStringRes(R.string.url_error_cannot_open))
        }
        MNCallback.safeInvoke(onResult, opened)
    }

    private fun open(url: String?, inAppFirst: Boolean): Boolean {
        val trimmed = url?.trim()
        if (trimmed.isNullOrEmpty()) {
            Timber.w("Cannot open a blank URL")
            return false
        }
        val uri = Uri.parse(trimmed).let { if (it.scheme.isNullOrEmpty()) Uri.parse("https://$trimmed") else it }
        val context = context()

        if (inAppFirst) {
            val inApp = Intent(Intent.ACTION_VIEW, uri).setPackage(context.packageName)
            if (start(context, inApp)) return true
        }
        return start(context, Intent(Intent.ACTION_VIEW, uri))
    }

    /** The main activity when there is one, else the application (starting a new task). */
    private fun context(): Context =
        try {
            MBApplication.getMainActivity()
        } catch (e: UninitializedPropertyAccessException) {
            MBApplication.instance
        }

    private fun start(context: Context, intent: Intent): Boolean =
        try {
            if (context === MBApplication.instance) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
}
