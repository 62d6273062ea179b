package com.syrino.android.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.text.LineBreaker
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString

/**
 * An icon with a text beside it (or above, below, before it: see [setTextPosition]), e.g. a date
 * with a calendar icon. Colours can be set for both at once or separately.
 */
class IconWithTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val icon = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
    private val label = TextView(context)

    private var iconSizeDp = DEFAULT_ICON_SIZE_DP
    private var textPosition = POSITION_END
    private var textIconMarginPx = dp(4)

    /** The text shown. */
    val text: String
        get() = label.text.toString()

    /** The address of an icon image given by URL; it is not fetched here, the icon slot stays empty. */
    var iconUrl: String? = null
        private set

    init {
        gravity = Gravity.CENTER_VERTICAL
        arrange()
    }

    fun setText(text: String) {
        label.text = text
    }

    fun setText(@StringRes textRes: Int) {
        label.setText(textRes)
    }

    fun setText(text: MNString) {
        label.text = text.get(context)
    }

    /** Applies text appearance [styleRes] (size, weight, colour). */
    fun setTextStyle(@StyleRes styleRes: Int) {
        if (styleRes != 0) label.setTextAppearance(styleRes)
    }

    /** Back to the plain text look: default size, weight and colour. */
    fun resetTextStyle() {
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        label.typeface = android.graphics.Typeface.DEFAULT
        label.setTextColor(MNColor.textPrimaryColor.getColor(context))
    }

    fun setOverrideTextColor(color: MNColor) {
        label.setTextColor(color.getColor(context))
    }

    fun setOverrideTextColorRes(@ColorRes colorRes: Int) {
        resolveColor(colorRes)?.let { label.setTextColor(it) }
    }

    /** The icon and the text both in [color]. */
    fun setColor(color: MNColor) {
        val value = color.getColor(context)
        label.setTextColor(value)
        icon.imageTintList = ColorStateList.valueOf(value)
    }

    fun setIcon(@DrawableRes iconRes: Int) {
        iconUrl = null
        icon.setImageResource(iconRes)
        icon.visibility = if (iconRes == 0) GONE else VISIBLE
    }

    /** An icon given by URL (e.g. a platform logo); see [iconUrl]. */
    fun setIcon(url: String?) {
        iconUrl = url
        icon.setImageDrawable(null)
        icon.visibility = if (url.isNullOrBlank()) GONE else VISIBLE
    }

    fun setIconColorRes(@ColorRes colorRes: Int) {
        resolveColor(colorRes)?.let { icon.imageTintList = ColorStateList.valueOf(it) }
    }

    /** Shows the icon in its own colours. */
    fun clearIconColor() {
        icon.imageTintList = null
    }

    fun setIconSize(sizeDp: Int) {
        iconSizeDp = sizeDp
        arrange()
    }

    fun setTextMaxLines(maxLines: Int) {
        label.maxLines = maxLines
        label.ellipsize = android.text.TextUtils.TruncateAt.END
    }

    /** Where the text is, from the icon: 0 before it, 1 above, 2 after it, 3 below. */
    fun setTextPosition(position: Int) {
        textPosition = position
        arrange()
    }

    /** Breaks long text into lines of even length. */
    fun setBreakStrategyBalanced() {
        label.breakStrategy = LineBreaker.BREAK_STRATEGY_BALANCED
    }

    fun setTextIconMarginRes(@DimenRes marginRes: Int) {
        textIconMarginPx = resources.getDimensionPixelSize(marginRes)
        arrange()
    }

    /** True shrinks the text to fit its width. */
    fun enableAutosizing(enable: Boolean) {
        label.setAutoSizeTextTypeWithDefaults(
            if (enable) TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM else TextView.AUTO_SIZE_TEXT_TYPE_NONE
        )
    }

    private var spinner: ProgressBar? = null
    private var iconVisibilityBeforeSpinner = GONE

    /** Shows a spinner in place of the icon, e.g. while the action the view stands for runs. */
    fun showSpinner() {
        val shown = spinner ?: ProgressBar(context).also { spinner = it }
        if (shown.parent == null) {
            val size = dp(iconSizeDp)
            addView(shown, indexOfChild(icon).coerceAtLeast(0), LayoutParams(size, size).apply { gravity = Gravity.CENTER })
        }
        if (shown.visibility != VISIBLE || icon.visibility != GONE) iconVisibilityBeforeSpinner = icon.visibility
        shown.visibility = VISIBLE
        icon.visibility = GONE
    }

    /** Takes the spinner away and shows the icon again as it was. */
    fun hideSpinner() {
        val shown = spinner ?: return
        if (shown.visibility != VISIBLE) return
        shown.visibility = GONE
        icon.visibility = iconVisibilityBeforeSpinner
    }

    private fun arrange() {
        removeAllViews()
        orientation = if (textPosition == POSITION_ABOVE || textPosition == POSITION_BELOW) VERTICAL else HORIZONTAL
        val size = dp(iconSizeDp)
        val iconParams = LayoutParams(size, size).apply { gravity = Gravity.CENTER }
        val labelParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_VERTICAL
            when (textPosition) {
                POSITION_BEFORE -> rightMargin = textIconMarginPx
                POSITION_ABOVE -> bottomMargin = textIconMarginPx
                POSITION_BELOW -> topMargin = textIconMarginPx
                else -> leftMargin = textIconMarginPx
            }
        }
        if (textPosition == POSITION_BEFORE || textPosition == POSITION_ABOVE) {
            addView(label, labelParams)
            addView(icon, iconParams)
        } else {
            addView(icon, iconParams)
            addView(label, labelParams)
        }
    }

    private fun resolveColor(@ColorRes colorRes: Int): Int? = ContextCompat.getColor(context, colorRes)

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    private companion object {
        const val DEFAULT_ICON_SIZE_DP = 16
        const val POSITION_BEFORE = 0
        const val POSITION_ABOVE = 1
        const val POSITION_END = 2
        const val POSITION_BELOW = 3
    }
}
