package com.syrino.android.ui.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A row of overlapping round avatars, at most [maxItemCount] of them, followed by "+N" for the
 * rest. Images are not fetched here: each avatar is drawn as a round placeholder.
 */
class StackedAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** The direction the avatars are stacked in. */
    enum class Layout { HORIZONTAL }

    /** How far each avatar overlaps the one before it, in dp. */
    enum class Spacing(val overlapDp: Int) { MEDIUM(8) }

    /** The ring drawn around each avatar. */
    enum class BorderStyle { NONE, WHITE }

    /** The avatar diameter, in dp. */
    enum class Size(val diameterDp: Int) { MEDIUM(32), LARGE(72), HUGE(96) }

    var avatarLayout: Layout = Layout.HORIZONTAL
        set(value) {
            field = value
            rebuild()
        }

    var spacing: Spacing = Spacing.MEDIUM
        set(value) {
            field = value
            rebuild()
        }

    var size: Size = Size.MEDIUM
        set(value) {
            field = value
            rebuild()
        }

    /** How many avatars are drawn before the rest are counted as "+N". */
    var maxItemCount: Int = Int.MAX_VALUE
        set(value) {
            field = value
            rebuild()
        }

    var avatarUrls: List<String> = emptyList()
        private set

    init {
        gravity = Gravity.CENTER_VERTICAL
    }

    fun setAvatarUrls(urls: List<String>) {
        avatarUrls = urls.toList()
        rebuild()
    }

    private fun rebuild() {
        orientation = HORIZONTAL
        removeAllViews()
        val diameter = dp(size.diameterDp)
        val shown = avatarUrls.take(maxItemCount.coerceAtLeast(0))
        shown.forEachIndexed { index, url ->
            addView(View(context).apply {
                contentDescription = url
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(0xFFD1D1D6.toInt())
                    setStroke(dp(2), 0xFFFFFFFF.toInt())
                }
            }, LayoutParams(diameter, diameter).apply {
                if (index > 0) leftMargin = -dp(spacing.overlapDp)
            })
        }
        val rest = avatarUrls.size - shown.size
        if (rest > 0) {
            addView(TextView(context).apply {
                text = "+$rest"
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                setPadding(dp(6), 0, 0, 0)
            })
        }
    }

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()
}
