package com.syrino.android.extensions

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.LayoutRes
import android.content.res.ColorStateList

/** Hides the view; it takes no room. */
fun View.gone()
{
    visibility = View.GONE
}

/** Shows the view ([show] true) or hides it so it takes no room. */
@JvmOverloads
fun View.visible(show: Boolean = true)
{
    visibility = if (show) View.VISIBLE else View.GONE
}

/** A layout inflater for the view's context. */
val View.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(context)

/** Sets the paddings given as dimension resources; a null side keeps its padding. */
fun View.alterPaddingRes(
    @DimenRes left: Int? = null,
    @DimenRes top: Int? = null,
    @DimenRes right: Int? = null,
    @DimenRes bottom: Int? = null,
)
{
    val res = resources
    setPadding(
        left?.let { res.getDimensionPixelSize(it) } ?: paddingLeft,
        top?.let { res.getDimensionPixelSize(it) } ?: paddingTop,
        right?.let { res.getDimensionPixelSize(it) } ?: paddingRight,
        bottom?.let { res.getDimensionPixelSize(it) } ?: paddingBottom,
    )
}

/** Sets the view's size in pixels (or ViewGroup.LayoutParams.MATCH_PARENT / WRAP_CONTENT). */
fun View.updateDimensions(height: Int, width: Int)
{
    val params = layoutParams ?: ViewGroup.LayoutParams(width, height)
    params.height = height
    params.width = width
    layoutParams = params
}

/** Sets the view's size from dimension resources; a null side keeps its size. */
@JvmOverloads
fun View.updateDimensionsRes(@DimenRes heightRes: Int?, @DimenRes widthRes: Int? = null)
{
    val params = layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    heightRes?.let { params.height = resources.getDimensionPixelSize(it) }
    widthRes?.let { params.width = resources.getDimensionPixelSize(it) }
    layoutParams = params
}

/** Places the view at [gravity] within its parent (a frame or linear layout). */
fun View.setLayoutParamsGravity(gravity: Int)
{
    when (val params = layoutParams)
    {
        is FrameLayout.LayoutParams -> params.gravity = gravity
        is LinearLayout.LayoutParams -> params.gravity = gravity
        null -> layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity)
        else -> layoutParams = FrameLayout.LayoutParams(params).apply { this.gravity = gravity }
    }
    requestLayout()
}

/** Paints the view in [color]: an image is tinted, any other view gets its background tinted. */
fun View.paintColor(@ColorInt color: Int)
{
    if (this is ImageView) setColorFilter(color, PorterDuff.Mode.SRC_IN)
    else backgroundTintList = ColorStateList.valueOf(color)
}

/**
 * Runs [action] after [delayMillis] on the main thread, unless the view has been detached from
 * its window by then.
 */
@JvmOverloads
fun View.safePost(action: () -> Unit, delayMillis: Long = 0L)
{
    postDelayed({ if (isAttachedToWindow) action() }, delayMillis)
}

/** Inflates [layoutRes] for this parent, not attached to it (a RecyclerView row). */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View =
    LayoutInflater.from(context).inflate(layoutRes, this, false)

/** Whether the view is shown. */
fun View.isVisible(): Boolean = visibility == View.VISIBLE

/** Shows the view and then runs [action] on it ([show] true), or hides it so it takes no room. */
fun <V : View> V.toggleVisibilityWithAction(show: Boolean, action: (V) -> Unit)
{
    visible(show)
    if (show) action(this)
}

/** Sets the height of this view's layout params to [height] pixels. */
fun View.setLayoutParamsHeight(height: Int) {
    layoutParams = layoutParams?.apply { this.height = height } ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
}

/** Sets the width of this view's layout params to dimension [widthRes]. */
fun View.setLayoutParamsWidthRes(@androidx.annotation.DimenRes widthRes: Int) {
    val width = resources.getDimensionPixelSize(widthRes)
    layoutParams = layoutParams?.apply { this.width = width } ?: ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
}

/** Sets this view's margins to dimensions: [left], and [right] (by default [left]). */
fun View.setMarginsRes(@androidx.annotation.DimenRes left: Int, @androidx.annotation.DimenRes right: Int = left) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.leftMargin = resources.getDimensionPixelSize(left)
        it.rightMargin = resources.getDimensionPixelSize(right)
        layoutParams = it
    }
}

/** [paintColor] with [color] as shown in the view's look. */
fun View.paintColor(color: com.syrino.android.app.models.colors.MNColor) = paintColor(color.getColor(context))

/** Tints the view's background in [color] as shown in the view's look. */
fun View.paintBackground(color: com.syrino.android.app.models.colors.MNColor)
{
    backgroundTintList = ColorStateList.valueOf(color.getColor(context))
}
