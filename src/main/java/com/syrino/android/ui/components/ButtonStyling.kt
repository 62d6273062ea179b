/*
 * Styles a Button in place. apply sets its caps, opacity, background and text colour for the
 * chosen kind, and rounded builds the 8dp-cornered background that the fill and outline kinds use.
 */
package com.syrino.android.ui.components

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.widget.Button
import androidx.annotation.ColorInt

/** Draws a Button filled, outlined or as bare text in one colour. */
internal object ButtonStyling {

    enum class Kind { FILL, OUTLINE, TEXT }

    fun apply(button: Button, kind: Kind, @ColorInt color: Int, @ColorInt fillTextColor: Int, enabled: Boolean) {
        val context = button.context
        button.isAllCaps = false
        // enabled only dims the button to 40% opacity here. The button's own enabled flag is left
        // as it is.
        button.alpha = if (enabled) 1f else 0.4f
        when (kind) {
            Kind.FILL -> {
                button.background = rounded(context, color, null)
                button.setTextColor(fillTextColor)
            }
            Kind.OUTLINE -> {
                button.background = rounded(context, 0, color)
                button.setTextColor(color)
            }
            Kind.TEXT -> {
                button.background = null
                // TEXT drops the background, and valueOf gives the text one colour in every state.
                button.setTextColor(ColorStateList.valueOf(color))
            }
        }
    }

    private fun rounded(context: Context, @ColorInt fill: Int, @ColorInt stroke: Int?): GradientDrawable =
        GradientDrawable().apply {
            cornerRadius = dpToPx(context, 8).toFloat()
            setColor(fill)
            // The 1dp stroke is drawn only when a stroke colour is given, so FILL has none.
            stroke?.let { setStroke(dpToPx(context, 1), it) }
        }
}
