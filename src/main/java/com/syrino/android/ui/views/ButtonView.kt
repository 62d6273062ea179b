package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.models.view.ButtonViewModel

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

    /** Shows [model]: its text, and its theme's fill and text colours. */
    fun setButtonModel(model: ButtonViewModel) {
        setText(model.text.get(context))
        model.theme?.let {
            button.setBackgroundColor(it.buttonColor.get(this))
            button.setTextColor(it.textOnButtonColor.get(this))
        }
    }

    /** Puts icon [resId], tinted [color], on the [alignment] side of the text. */
    fun setIcon(resId: Int, color: MNColor, alignment: HorizontalAlignment) {
        val icon = context.getDrawable(resId)?.mutate()?.apply { setTint(color.get(this@ButtonView)); setBounds(0, 0, 48, 48) }
        if (alignment == HorizontalAlignment.RIGHT) button.setCompoundDrawables(null, null, icon, null)
        else button.setCompoundDrawables(icon, null, null, null)
    }
}
