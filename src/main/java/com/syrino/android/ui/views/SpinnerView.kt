package com.syrino.android.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar
import com.syrino.android.app.models.colors.MNColor

/** An indeterminate round spinner, shown while something loads, in a [Color] for dark or light backgrounds. */
class SpinnerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ProgressBar(context, attrs, android.R.attr.progressBarStyle)
{
    /** The spinner's colour: DARK for light backgrounds, LIGHT for dark ones. */
    enum class Color(val color: MNColor)
    {
        DARK(MNColor.grey_3),
        LIGHT(MNColor.white),
    }

    init
    {
        isIndeterminate = true
        setColor(Color.DARK)
    }

    fun setColor(color: Color)
    {
        indeterminateTintList = ColorStateList.valueOf(color.color.getColor(context))
    }
}
