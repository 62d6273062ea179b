package com.syrino.android.ui.components

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DimenRes

/** A length for a component's margin or padding: pixels, or a dimension resource. */
internal sealed class Dim {
    abstract fun toPx(context: Context): Int

    class Px(private val px: Int) : Dim() {
        override fun toPx(context: Context): Int = px
    }

    class Res(@DimenRes private val res: Int) : Dim() {
        override fun toPx(context: Context): Int = dimenPx(context, res)
    }

    class Dp(private val dp: Int) : Dim() {
        override fun toPx(context: Context): Int = dpToPx(context, dp)
    }
}

/** Pixels of dimension resource [res]; 0 for no resource. */
internal fun dimenPx(context: Context, @DimenRes res: Int): Int =
    if (res == 0) 0 else context.resources.getDimensionPixelSize(res)

internal fun horizontalGravity(alignment: Int): Int = when (alignment) {
    0 -> Gravity.START
    1 -> Gravity.CENTER_HORIZONTAL
    2 -> Gravity.END
    else -> alignment and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK
}

internal fun verticalGravity(alignment: Int): Int = when (alignment) {
    0 -> Gravity.TOP
    1 -> Gravity.CENTER_VERTICAL
    2 -> Gravity.BOTTOM
    else -> alignment and Gravity.VERTICAL_GRAVITY_MASK
}

internal fun dpToPx(context: Context, dp: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()

/** The standard side margin and padding of screen components. */
internal const val DEFAULT_HORIZONTAL_DP = 16

/** Margins and paddings a component asked for; null sides keep the view's own. */
internal class ComponentLayout {
    var marginLeft: Dim? = null
    var marginTop: Dim? = null
    var marginRight: Dim? = null
    var marginBottom: Dim? = null
    var paddingLeft: Dim? = null
    var paddingTop: Dim? = null
    var paddingRight: Dim? = null
    var paddingBottom: Dim? = null

    /** 0 start, 1 centre, 2 end, or a Gravity value; null keeps the view's own. */
    var horizontalAlignment: Int? = null

    /** 0 top, 1 centre, 2 bottom, or a Gravity value; null keeps the view's own. */
    var verticalAlignment: Int? = null

    /** The gravity the alignments ask for, or null when none is set. */
    fun contentGravity(): Int? {
        val h = horizontalAlignment?.let { horizontalGravity(it) }
        val v = verticalAlignment?.let { verticalGravity(it) }
        if (h == null && v == null) return null
        return (h ?: Gravity.START) or (v ?: Gravity.TOP)
    }

    /** Places the view in a LinearLayout parent by the alignments set; true when that changed. */
    fun applyLayoutGravity(params: ViewGroup.LayoutParams): Boolean {
        val gravity = contentGravity() ?: return false
        if (params !is LinearLayout.LayoutParams || params.gravity == gravity) return false
        params.gravity = gravity
        return true
    }

    /** Sets the margins asked for on [params]; true when any of them changed. */
    fun applyMargins(params: ViewGroup.MarginLayoutParams, context: Context): Boolean {
        val before = intArrayOf(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin)
        marginLeft?.let { params.leftMargin = it.toPx(context) }
        marginTop?.let { params.topMargin = it.toPx(context) }
        marginRight?.let { params.rightMargin = it.toPx(context) }
        marginBottom?.let { params.bottomMargin = it.toPx(context) }
        return !before.contentEquals(intArrayOf(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin))
    }

    fun applyPadding(view: View) {
        if (paddingLeft == null && paddingTop == null && paddingRight == null && paddingBottom == null) return
        val context = view.context
        view.setPadding(
            paddingLeft?.toPx(context) ?: view.paddingLeft,
            paddingTop?.toPx(context) ?: view.paddingTop,
            paddingRight?.toPx(context) ?: view.paddingRight,
            paddingBottom?.toPx(context) ?: view.paddingBottom,
        )
    }
}
