package com.syrino.android.ui.screens

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.navigation.bottom.containers.ContainerFragment
import com.syrino.android.ui.fragments.MBFragment

/**
 * A screen that holds a place until the real one can be shown: a spinner while that screen is
 * being prepared (the work is started by [onShown] when this screen is first shown), or a message.
 */
class PlaceholderFragment : MBFragment() {

    /** The message shown instead of the spinner, or null for the spinner (kept in the arguments, so it outlives a rebuild). */
    val label: String?
        get() = arguments?.getString(ARG_LABEL)

    /**
     * Runs once, when this screen's view is first created (e.g. loads what the real screen needs).
     * A spinner the system rebuilt (e.g. on rotation) runs its container's first screen's instead.
     */
    var onShown: MNAction? = null
        private set

    private var hasRunOnShown = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = FrameLayout(context)
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER,
        )
        val text = label
        if (text == null) {
            root.addView(ProgressBar(context), params)
        } else {
            root.addView(TextView(context).apply {
                this.text = text
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                setTextColor(MNColor.textTertiaryColor.getColor(context))
                val pad = (24 * resources.displayMetrics.density).toInt()
                setPadding(pad, pad, pad, pad)
            }, params)
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!hasRunOnShown) {
            hasRunOnShown = true
            (onShown ?: ((parentFragment as? ContainerFragment)?.initialFragment?.fragment as? PlaceholderFragment)
                ?.takeIf { label == null }?.onShown)?.run()
        }
    }

    companion object {
        private const val ARG_LABEL = "label"

        /** A spinner; [onShown] starts the work it waits for. */
        @JvmStatic
        fun createWithSpinner(onShown: MNAction?): PlaceholderFragment =
            PlaceholderFragment().apply { this.onShown = onShown }

        /** A screen with only [label] on it (e.g. "There is nothing here yet"). */
        @JvmStatic
        fun createWithLabel(label: String): PlaceholderFragment =
            PlaceholderFragment().apply { arguments = bundleOf(ARG_LABEL to label) }
    }
}
