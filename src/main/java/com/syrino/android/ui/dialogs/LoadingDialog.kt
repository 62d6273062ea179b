package com.syrino.android.ui.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import timber.log.Timber

/** The app-wide blocking progress spinner: at most one is shown, opened with show/showDark and closed with close. */
class LoadingDialog : MBDialog() {

    private val isDark: Boolean get() = arguments?.getBoolean(ARG_DARK) ?: false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
        // Recreated by the system: whoever opened it can no longer close it, so it goes away.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setDimAmount(if (isDark) 0.6f else 0.2f)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return FrameLayout(context).apply {
            addView(
                ProgressBar(context).apply {
                    isIndeterminate = true
                    contentDescription = getString(R.string.loading_dialog_description)
                },
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
            )
        }
    }

    override fun onDestroy() {
        if (current === this) current = null
        super.onDestroy()
    }

    companion object {
        private const val ARG_DARK = "dark"

        private var current: LoadingDialog? = null

        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        /** Shows the spinner over a light dim; does nothing while one is already shown. */
        fun show() {
            open(false)
        }

        /** Shows the spinner over a dark dim; does nothing while one is already shown. */
        @JvmStatic
        fun showDark() {
            open(true)
        }

        /** Closes the shown spinner; does nothing when none is shown. */
        fun close() {
            onMain {
                val dialog = current ?: return@onMain
                current = null
                dialog.close()
            }
        }

        private fun open(dark: Boolean) {
            onMain {
                if (current != null) return@onMain
                val dialog = LoadingDialog().apply {
                    arguments = Bundle().apply { putBoolean(ARG_DARK, dark) }
                }
                current = dialog
                try {
                    FragmentNavigator.showDialog(dialog)
                } catch (e: RuntimeException) {
                    Timber.w(e, "Could not show the loading dialog")
                }
                // Not shown (no activity, or its state already saved): nothing to close later.
                if (!dialog.isAdded && current === dialog) current = null
            }
        }

        private fun onMain(block: () -> Unit) {
            if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
        }
    }
}
