package com.syrino.android.features.settings.components

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat

/** Small view helpers shared by the settings components. */
internal object SettingsViews {

    fun dp(context: Context, value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics).toInt()

    fun text(context: Context, sizeSp: Float, bold: Boolean = false): TextView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
        if (bold) typeface = android.graphics.Typeface.DEFAULT_BOLD
    }

    /** Drawable [res], or null (logged) when it is 0 or missing. */
    fun drawable(context: Context, res: Int): Drawable? {
        if (res == 0) return null
        return ContextCompat.getDrawable(context, res)
    }

    /** Colour resource [res] as a tint, or null (logged) when it is missing. */
    fun tint(context: Context, res: Int?): ColorStateList? {
        if (res == null || res == 0) return null
        return ColorStateList.valueOf(ContextCompat.getColor(context, res))
    }
}
