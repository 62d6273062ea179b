package com.syrino.android.features.drawer

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import timber.log.Timber

/**
 * The main activity's navigation drawer: a panel sliding over the screen from the start edge,
 * over a dimmed backdrop, with the navigation drawer's page (R.id.drawer_page) and Settings. Tapping the backdrop,
 * Back, or an entry closes it.
 */
class SideDrawer(context: Context) {

    /** The dimmed backdrop behind the panel; tapping it closes the drawer. */
    private val scrim: View = View(context).apply {
        setBackgroundColor(ContextCompat.getColor(context, R.color.drawer_scrim))
        visibility = View.GONE
        isClickable = true
        setOnClickListener { close() }
    }

    /** The panel holding the entries. */
    val panel: LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        visibility = View.GONE
        isClickable = true
        val padding = dp(context, 16)
        setPadding(padding, padding * 2, padding, padding)
        setBackgroundColor(MNColor.surfaceColor.getColor(context))
        elevation = dp(context, 8).toFloat()
        addView(FrameLayout(context).apply { id = R.id.drawer_page }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        addView(entry(context, R.string.settings_title) { openSettings() })
    }

    /** True while the drawer shows. */
    val isOpen: Boolean
        get() = panel.visibility == View.VISIBLE

    /** Adds the drawer over everything else in [root]. */
    fun attachTo(root: FrameLayout) {
        root.addView(scrim, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        root.addView(panel, FrameLayout.LayoutParams(
            root.resources.getDimensionPixelSize(R.dimen.drawer_width),
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.START,
        ))
    }

    /** Shows the drawer; with [animate] it slides in. */
    fun open(animate: Boolean) {
        if (isOpen) return
        Timber.d("Opening the drawer")
        scrim.visibility = View.VISIBLE
        panel.visibility = View.VISIBLE
        scrim.bringToFront()
        panel.bringToFront()
        if (animate) {
            panel.translationX = -panel.resources.getDimensionPixelSize(R.dimen.drawer_width).toFloat()
            panel.animate().translationX(0f).setDuration(ANIMATION_MILLIS).start()
        } else {
            panel.translationX = 0f
        }
    }

    /** Hides the drawer. */
    fun close() {
        if (!isOpen) return
        Timber.d("Closing the drawer")
        panel.animate().cancel()
        panel.translationX = 0f
        panel.visibility = View.GONE
        scrim.visibility = View.GONE
    }

    private fun openSettings() {
        close()
        FragmentNavigator.showFragment(SettingsRootFragment())
    }

    private fun entry(context: Context, label: Int, onClick: () -> Unit): Button = Button(context).apply {
        text = context.getString(label)
        isAllCaps = false
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        setTextColor(MNColor.textPrimaryColor.getColor(context))
        setBackgroundColor(Color.TRANSPARENT)
        setOnClickListener { onClick() }
    }

    private companion object {
        const val ANIMATION_MILLIS = 200L

        fun dp(context: Context, value: Int): Int =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics).toInt()
    }
}
