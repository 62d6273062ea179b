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
    /** Sets the text colour to colour resource [colorRes]. */
    fun setTextColorRes(@androidx.annotation.ColorRes colorRes: Int) = setTextColor(androidx.core.content.ContextCompat.getColor(context, colorRes))
}
