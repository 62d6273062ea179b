package com.syrino.android.ui.components

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes
import timber.log.Timber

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

/** Pixels of dimension resource [res]; 0 when the resource does not exist (logged). */
internal fun dimenPx(context: Context, @DimenRes res: Int): Int {
    if (res == 0) return 0
    return try {
        context.resources.getDimensionPixelSize(res)
    } catch (e: Resources.NotFoundException) {
        Timber.w("Missing dimension resource 0x%08x", res)
        0
    }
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

    fun applyMargins(params: ViewGroup.MarginLayoutParams, context: Context) {
        marginLeft?.let { params.leftMargin = it.toPx(context) }
        marginTop?.let { params.topMargin = it.toPx(context) }
        marginRight?.let { params.rightMargin = it.toPx(context) }
        marginBottom?.let { params.bottomMargin = it.toPx(context) }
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

fun <T : Component<*>> T.withTopMarginRes(@DimenRes res: Int): T = apply { updateLayout { marginTop = Dim.Res(res) } }

fun <T : Component<*>> T.withBottomMarginRes(@DimenRes res: Int): T = apply { updateLayout { marginBottom = Dim.Res(res) } }

fun <T : Component<*>> T.withLeftMarginRes(@DimenRes res: Int): T = apply { updateLayout { marginLeft = Dim.Res(res) } }

fun <T : Component<*>> T.withRightMarginRes(@DimenRes res: Int): T = apply { updateLayout { marginRight = Dim.Res(res) } }

/** Sets the top margin in pixels. */
fun <T : Component<*>> T.withTopMargin(px: Int): T = apply { updateLayout { marginTop = Dim.Px(px) } }

/** The standard left and right margins of screen components. */
fun <T : Component<*>> T.withDefaultHorizontalMargins(): T = apply {
    updateLayout {
        marginLeft = Dim.Dp(DEFAULT_HORIZONTAL_DP)
        marginRight = Dim.Dp(DEFAULT_HORIZONTAL_DP)
    }
}

/** The same padding resource on all four sides. */
fun <T : Component<*>> T.withPaddingRes(@DimenRes res: Int): T = withPaddingRes(res, res, res, res)

fun <T : Component<*>> T.withPaddingRes(
    @DimenRes left: Int,
    @DimenRes right: Int,
    @DimenRes top: Int,
    @DimenRes bottom: Int,
): T = apply {
    updateLayout {
        paddingLeft = Dim.Res(left)
        paddingRight = Dim.Res(right)
        paddingTop = Dim.Res(top)
        paddingBottom = Dim.Res(bottom)
    }
}

fun <T : Component<*>> T.withTopPaddingRes(@DimenRes res: Int): T = apply { updateLayout { paddingTop = Dim.Res(res) } }

/** The standard left and right padding of screen components. */
fun <T : Component<*>> T.withDefaultHorizontalPadding(): T = apply {
    updateLayout {
        paddingLeft = Dim.Dp(DEFAULT_HORIZONTAL_DP)
        paddingRight = Dim.Dp(DEFAULT_HORIZONTAL_DP)
    }
}
