/*
 * A horizontal row that centres a spinner, hidden at first, ahead of a title label; title reads
 * and writes the label's text, style sets its colour, and toggleSpinner shows or hides the
 * spinner.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** A small pill with a [title] and an optional spinner, e.g. "LOADING LATEST" over a list. */
class StickyToastView(context: Context) : LinearLayout(context)
{
    enum class Style(val textColor: Int) { DEFAULT(Color.DKGRAY), DARK(Color.WHITE) }

    private val spinner = ProgressBar(context).apply { visibility = View.GONE }
    private val titleView = TextView(context)

    var title: CharSequence
        get() = titleView.text
        set(value) { titleView.text = value }

    /**
     * The colour is applied only when style is assigned, so until then the label keeps TextView's
     * own default colour, not DKGRAY.
     */
    var style: Style = Style.DEFAULT
        set(value) { field = value; titleView.setTextColor(value.textColor) }

    init
    {
        gravity = Gravity.CENTER
        addView(spinner, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(titleView)
    }

    fun toggleSpinner(show: Boolean)
    {
        spinner.visibility = if (show) View.VISIBLE else View.GONE
    }
}
