package app.actions

import com.syrino.android.data.json.webui.JSToastData
import com.syrino.android.models.utils.ToastUtil
import timber.log.Timber

/** Work handed to the UI thread, chosen by [kind]: 5 shows a web page's toast ([target] is its JSToastData). */
class UiThreadAction(private val target: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            5 -> (target as JSToastData).let { ToastUtil.showStyle(it.message, it.type, null) }
            else -> Timber.w("No UI thread work of kind $kind")
        }
    }
}
