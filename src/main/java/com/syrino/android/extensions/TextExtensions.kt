package com.syrino.android.extensions

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.view.View
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import com.syrino.android.contexts.MBApplication

/** The width in pixels [text] takes when drawn in the text appearance [style]. */
fun measureTextForStyle(text: String, @StyleRes style: Int): Float
{
    val context = MBApplication.instance
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val attrs = context.obtainStyledAttributes(style, intArrayOf(android.R.attr.textSize, android.R.attr.textStyle))
    try
    {
        paint.textSize = attrs.getDimension(0, 14f * context.resources.displayMetrics.scaledDensity)
        paint.typeface = Typeface.defaultFromStyle(attrs.getInt(1, Typeface.NORMAL))
    }
    finally
    {
        attrs.recycle()
    }
    return paint.measureText(text)
}

/** The width in pixels this text takes when drawn in the text appearance [style]. */
@JvmName("measureThisTextForStyle")
fun String.measureTextForStyle(@StyleRes style: Int): Float = measureTextForStyle(this, style)

/** The string [stringId] formatted with [args], from this context or else the app's. */
fun Context?.resolveString(@StringRes stringId: Int, vararg args: Any?): String =
    (this ?: MBApplication.instance).getString(stringId, *args)

/** The string [stringId] formatted with [args], from the view's context. */
fun View.resolveString(@StringRes stringId: Int, vararg args: Any?): String = context.resolveString(stringId, *args)
