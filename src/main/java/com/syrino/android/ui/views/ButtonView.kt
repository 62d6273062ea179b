package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar

/** The app's button; it can show a spinner in place of its text while its work runs. */
class ButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val button = Button(context).also { addView(it) }
    private val spinner = ProgressBar(context).apply { visibility = View.GONE }.also { addView(it) }

    fun setText(text: CharSequence) { button.text = text }

    override fun setOnClickListener(l: OnClickListener?) = button.setOnClickListener(l)

    /** Shows the spinner (and disables the button) when [show], else the text again. */
    fun showSpinner(show: Boolean) {
        spinner.visibility = if (show) View.VISIBLE else View.GONE
        button.isEnabled = !show
    }
}
