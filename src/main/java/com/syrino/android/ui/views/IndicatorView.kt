package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** A tab's small indicator: a bullet or a count, in the given colour styles and size. */
class IndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    var innerColorStyle = 0
        private set
    var outerColorStyle = 0
        private set
    var indicatorSize = 0
        private set
    var indicatorStyle = 0
        private set

    fun setInnerColorStyle(style: Int) { innerColorStyle = style }
    fun setOuterColorStyle(style: Int) { outerColorStyle = style }
    fun setSize(size: Int) { indicatorSize = size }
    fun setStyle(style: Int) { indicatorStyle = style }

    fun setBullet() { text = "\u2022" }
    fun setCount(count: Int) { text = count.toString() }
}
