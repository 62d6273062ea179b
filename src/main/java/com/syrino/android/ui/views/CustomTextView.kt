package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** The app's text view, as layouts name it. */
class CustomTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    /** Sets the text colour to colour resource [colorRes]. */
    fun setTextColorRes(@androidx.annotation.ColorRes colorRes: Int) = setTextColor(androidx.core.content.ContextCompat.getColor(context, colorRes))
}
