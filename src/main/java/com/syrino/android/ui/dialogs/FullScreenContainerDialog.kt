package com.syrino.android.ui.dialogs

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.syrino.android.R

/** A dialog covering the whole screen: a top bar with a close button above (or over) a container for screens. */
open class FullScreenContainerDialog : MBDialog() {

    private var topBar: View? = null
    /** Where the dialog's screen goes (a screen made as such a dialog, e.g. the post composer, puts its view here). */
    protected var container: FrameLayout? = null
    private var topBarOverContainer = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Material_Light_NoActionBar)
        instance = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val barHeight = dp(56)

        val content = FrameLayout(context).apply { id = View.generateViewId() }
        val bar = FrameLayout(context).apply {
            addView(
                TextView(context).apply {
                    text = getString(R.string.full_screen_container_close)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(dp(16), 0, dp(16), 0)
                    isClickable = true
                    isFocusable = true
                    setOnClickListener { close() }
                },
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START)
            )
        }

        this.container = content
        this.topBar = bar
        return FrameLayout(context).apply {
            addView(content, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            addView(bar, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight, Gravity.TOP))
        }.also { applyTopBarPosition() }
    }

    override fun onDestroyView() {
        topBar = null
        container = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        if (instance === this) instance = null
        super.onDestroy()
    }

    /** True lays the top bar over the container's top edge; false puts the container below the bar. */
    /** Turns closing by back press on or off. */
    fun enableDismiss(enabled: Boolean) {
        isCancelable = enabled
    }

    /** Hides the dialog's top bar, for a screen that shows its own header. */
    fun removeTitleComponent() {
        topBar?.visibility = View.GONE
    }

    fun setTopBarOverContainer(over: Boolean) {
        topBarOverContainer = over
        applyTopBarPosition()
    }

    private fun applyTopBarPosition() {
        val content = container ?: return
        val params = content.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.topMargin = if (topBarOverContainer) 0 else dp(56)
        content.layoutParams = params
    }

    /** Puts the screen [create] makes in the container, unless one is there already (e.g. restored). */
    protected fun placeScreen(create: () -> androidx.fragment.app.Fragment) {
        val page = container ?: return
        if (childFragmentManager.findFragmentById(page.id) == null) {
            childFragmentManager.beginTransaction().replace(page.id, create()).commitNow()
        }
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    companion object {
        private var instance: FullScreenContainerDialog? = null

        /** The dialog currently created, if any. */
        @JvmStatic
        fun getInstance(): FullScreenContainerDialog? = instance

        /** True while a full-screen container dialog is on screen. */
        @JvmStatic
        @get:JvmName("isShowingValue")
        val isShowing: Boolean
            get() = instance?.let { it.isAdded && !it.isRemoving } ?: false

        /** True while a full-screen container dialog is on screen. */
        @JvmStatic
        fun isShowing(): Boolean = isShowing

        /** True when the shown dialog has screens to step back to. */
        @JvmStatic
        fun hasBackstack(): Boolean = isShowing && instance!!.childFragmentManager.backStackEntryCount > 0

        /** Closes the dialog at once when one is shown, even while it is busy; otherwise does nothing. */
        @JvmStatic
        fun forceDismissIfShowing() {
            val dialog = instance ?: return
            if (dialog.isAdded && !dialog.isRemoving) dialog.dismissAllowingStateLoss()
        }

        /** Closes the dialog when one is shown; otherwise does nothing. */
        @JvmStatic
        fun dismissIfShowing() {
            if (isShowing) instance?.close()
        }
    }
}
