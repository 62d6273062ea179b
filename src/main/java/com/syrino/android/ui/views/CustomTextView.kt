package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.features.media.data.LinkInfo

/** The app's text view, as layouts name it. */
class CustomTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    /** Shows [text], read as HTML when [isHtml] (its tags styled), else as it is. */
    fun setTextAsHtml(text: String, isHtml: Boolean) {
        setText(if (isHtml) android.text.Html.fromHtml(text, android.text.Html.FROM_HTML_MODE_COMPACT) else text)
    }

    /** Gets a tapped link instead of it opening as usual; null lets links open. */
    var onLinkClicked: MNBiConsumer<CustomTextView, LinkInfo>? = null
        private set

    fun setOnLinkClickedListener(listener: MNBiConsumer<CustomTextView, LinkInfo>?) {
        onLinkClicked = listener
    }
    /** Shows [html] as styled text. */
    fun setTextAsHtml(html: String?) {
        text = androidx.core.text.HtmlCompat.fromHtml(html.orEmpty(), androidx.core.text.HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    /** Strikes the text through, or not. */
    fun toggleStrikethrough(strike: Boolean) {
        paintFlags = if (strike) paintFlags or android.graphics.Paint.STRIKE_THRU_TEXT_FLAG else paintFlags and android.graphics.Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }

    /** Sets the text colour to colour resource [colorRes]. */
    fun setTextColorRes(@androidx.annotation.ColorRes colorRes: Int) = setTextColor(androidx.core.content.ContextCompat.getColor(context, colorRes))

    /** Sets the text colour to [color] as shown in the view's look. */
    fun setTextColor(color: com.syrino.android.app.models.colors.MNColor) = setTextColor(color.getColor(context))

    /** Shows [text], read as HTML. */
    fun setTextAsHtml(text: com.syrino.android.app.models.strings.MNString) {
        setText(android.text.Html.fromHtml(text.get(context), android.text.Html.FROM_HTML_MODE_LEGACY))
    }

    /** Draws the text in [weight]. */
    fun setFont(weight: com.syrino.android.data.constants.FontWeights) {
        typeface = android.graphics.Typeface.create(typeface, weight.weight, false)
    }
}
