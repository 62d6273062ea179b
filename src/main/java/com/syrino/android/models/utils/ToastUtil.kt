package com.syrino.android.models.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import timber.log.Timber

/** Shows short toast messages (neutral, success, error) from anywhere, on the main thread. */
class ToastUtil private constructor() {

    companion object {
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        @JvmStatic
        fun showNeutral(@StringRes stringResId: Int) {
            show(MNString.fromStringRes(stringResId))
        }

        /** Shows [text] as a plain toast. */
        @JvmStatic
        fun showDefault(text: String) {
            show(MNString.fromString(text))
        }

        /** Shows the string [stringResId] as a plain toast. */
        @JvmStatic
        fun showDefault(@StringRes stringResId: Int) {
            show(MNString.fromStringRes(stringResId))
        }

        /** Shows [message] as a plain toast. */
        @JvmStatic
        fun showDefault(message: MNString) {
            show(message)
        }

        /** Shows [message] as a warning toast. */
        @JvmStatic
        fun showWarning(message: MNString) {
            Timber.i("Warning toast: %s", message)
            show(message)
        }

        /** Shows the string [stringResId] as a warning toast. */
        @JvmStatic
        fun showWarning(@StringRes stringResId: Int) {
            showWarning(MNString.fromStringRes(stringResId))
        }

        @JvmStatic
        fun showSuccess(@StringRes stringResId: Int) {
            show(MNString.fromStringRes(stringResId))
        }

        @JvmStatic
        fun showSuccess(message: MNString) {
            show(message)
        }

        @JvmStatic
        fun showError(message: MNString) {
            Timber.w("Error toast: %s", message)
            show(message)
        }

        /** Shows [text], a debug screen's notice, as a plain toast. */
        @JvmStatic
        fun showDebug(text: String) {
            showDefault(text)
        }

        /** Shows [message] as an error toast. */
        @JvmStatic
        fun showError(message: String) {
            showError(MNString.fromString(message))
        }

        /** Shows the string [stringResId] as an error toast. */
        @JvmStatic
        fun showError(@StringRes stringResId: Int) {
            showError(MNString.fromStringRes(stringResId))
        }

        /** Shows the error's message, or a generic text when it has none. */
        @JvmStatic
        fun showError(error: CommandError) {
            val message = error.message
            showError(
                if (message.isNullOrBlank()) MNString.fromStringRes(R.string.error_generic)
                else MNString.fromString(message)
            )
        }

        /**
         * Shows [message] in [style] ("error" logs it as an error toast; any other style is a
         * plain toast), then runs [onDismissed] once the toast's time is up.
         */
        @JvmStatic
        @JvmOverloads
        fun showStyle(message: MNString, style: String, onDismissed: MNAction? = null) {
            if (style == STYLE_ERROR) showError(message) else show(message)
            if (onDismissed != null) mainHandler.postDelayed({ onDismissed.run() }, SHORT_TOAST_MILLIS)
        }

        private const val STYLE_ERROR = "error"

        /** How long a Toast.LENGTH_SHORT toast stays up. */
        private const val SHORT_TOAST_MILLIS = 2_000L

        private fun show(message: MNString) {
            val show = {
                val context = MBApplication.instance
                Toast.makeText(context, message.get(context), Toast.LENGTH_SHORT).show()
            }
            if (Looper.myLooper() == Looper.getMainLooper()) show() else mainHandler.post(show)
        }
    }
}
