/*
 * Builds one option row in code, a horizontal layout of left icon, text and right icon, whose
 * properties write straight through to those child views.
 */
package com.syrino.android.features.content.composer.toolbar

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R

/** One row of the composer's option menu: a left icon, its text and a right icon. */
class ComposerToolbarOptionMenuItemView(context: Context) : LinearLayout(context) {

    private val leftIcon = ImageView(context)
    private val text = TextView(context)
    private val rightIcon = ImageView(context).apply { setImageResource(R.drawable.ic_link_chevron_forward) }

    /**
     * Children are added in this order, so they lay out left to right.
     */
    init {
        orientation = HORIZONTAL
        addView(leftIcon)
        addView(text)
        addView(rightIcon)
    }

    var itemText: String?
        get() = text.text?.toString()
        set(value) { text.text = value }

    /**
     * The field keeps the last resource id set, 0 until a setter runs.
     */
    var leftIconId: Int = 0
        set(value) { field = value; leftIcon.setImageResource(value) }

    /**
     * Hiding uses GONE, so a hidden icon gives its space to the text.
     */
    var leftIconVisible: Boolean
        get() = leftIcon.visibility == View.VISIBLE
        set(value) { leftIcon.visibility = if (value) View.VISIBLE else View.GONE }

    var rightIconVisible: Boolean
        get() = rightIcon.visibility == View.VISIBLE
        set(value) { rightIcon.visibility = if (value) View.VISIBLE else View.GONE }
}
