/*
 * Draws a DynamicTitleHeaderModel as a vertical column of text lines, rebuilt on every render. The
 * lines are an optional top badge, the context line, the title, an optional bottom badge and a
 * tappable play symbol. Corner style, background style and the image click listener live on the
 * component, not on the model. The styles are read only during onRender, so they must be set
 * before the render they should affect.
 */
package com.syrino.android.ui.components.headers

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.Component

/** Shows a [DynamicTitleHeaderModel]: context line, title, badges and the header's play button. */
class DynamicTitleHeaderComponent(model: DynamicTitleHeaderModel) : Component<DynamicTitleHeaderModel>(model) {

    private var imageClickListener: MNConsumer<Any?>? = null

    /** The header's background: white, or none. */
    enum class BackgroundStyle { NONE, WHITE }

    private var cornerStyle = 0
    private var backgroundStyle = BackgroundStyle.NONE

    /** 1: rounded corners; 0: square. */
    fun setCornerStyle(style: Int) = apply { cornerStyle = style }

    fun setBackgroundStyle(style: BackgroundStyle) = apply { backgroundStyle = style }

    /** [listener] runs on a tap of the header's image (its video). */
    fun setImageClickListener(listener: MNConsumer<Any?>) {
        imageClickListener = listener
    }

    override fun onCreateView(context: Context): View = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    override fun onRender(view: View) {
        val column = view as LinearLayout
        // Clearing first stops repeated renders from stacking duplicate lines.
        column.removeAllViews()
        // Only WHITE sets a background, as a new GradientDrawable filled with the white colour.
        if (backgroundStyle == BackgroundStyle.WHITE) column.background = android.graphics.drawable.GradientDrawable().apply {
            setColor(MNColor.white.getColor(column.context))
            // Style 1 rounds every corner by 16dp, for example 32 px at density 2. Any other value
            // gives square corners.
            cornerRadius = if (cornerStyle == 1) 16f * column.resources.displayMetrics.density else 0f
        }
        // Makes a text line at the given sp size, appends it to the column and returns it so the
        // caller can add a click listener.
        fun line(text: CharSequence, sp: Float) = TextView(column.context).apply {
            this.text = text
            setTextSize(TypedValue.COMPLEX_UNIT_SP, sp)
            column.addView(this)
        }
        model.topBadge?.let { line(it.text.get(column.context), 12f) }
        // An MNString is resolved with the view's context; any other Serializable is shown through
        // toString.
        val context = model.context.let { if (it is MNString) it.get(column.context) else it.toString() }
        // An empty context line is left out, but the title line is always added, even when it is
        // empty.
        if (context.isNotEmpty()) line(context, 14f)
        line(model.title, 22f)
        model.bottomBadge?.let { line(it.text.get(column.context), 12f) }
        // The listener is read at tap time, so one set after rendering still gets taps. With no
        // listener set, a tap does nothing.
        if (model.hasPlayIcon) line("▶", 22f).setOnClickListener { imageClickListener?.accept(model) }
    }
}
