package com.syrino.android.ui.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import com.syrino.android.models.view.BadgeModel

/** A small rounded label (e.g. "Most popular" or "New"), showing its [badgeModel]'s text. */
class BadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextView(context, attrs) {

    /** The badge shown; null or blank text hides the view. */
    var badgeModel: BadgeModel? = null
        @JvmName("assignBadgeModel")
        set(value) {
            field = value
            update()
        }

    /** Shows [model]. */
    fun setBadgeModel(model: BadgeModel?) {
        badgeModel = model
    }

    /** Shows [title] as the badge's text; a blank one hides the view. */
    fun setTitle(title: String?) {
        text = title
        visibility = if (title.isNullOrBlank()) GONE else VISIBLE
    }

    init {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        gravity = Gravity.CENTER
        val density = resources.displayMetrics.density
        val h = (8 * density).toInt()
        val v = (2 * density).toInt()
        setPadding(h, v, h, v)
        setTextColor(0xFFFFFFFF.toInt())
        background = GradientDrawable().apply {
            cornerRadius = 10 * density
            setColor(0xFF3A6FF8.toInt())
        }
        update()
    }

    private fun update() {
        val label = badgeModel?.text?.get(context).orEmpty()
        text = label
        visibility = if (label.isBlank()) GONE else VISIBLE
    }
}
