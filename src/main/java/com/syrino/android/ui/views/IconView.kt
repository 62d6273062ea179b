package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView

/** An ImageView for an icon drawn at a fixed size in dp. */
class IconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ImageView(context, attrs) {

    /** The icon's width and height in dp, or 0 to follow the layout. */
    var iconSizeDp: Int = 0
        private set

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    /** Draws the icon [sizeDp] wide and high. */
    fun setIconSize(sizeDp: Int) {
        iconSizeDp = sizeDp
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (iconSizeDp <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconSizeDp.toFloat(), resources.displayMetrics).toInt()
        setMeasuredDimension(px, px)
    }
}
