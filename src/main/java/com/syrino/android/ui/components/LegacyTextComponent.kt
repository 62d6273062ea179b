package com.syrino.android.ui.components

import android.content.Context
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.features.media.data.LinkInfo

/** A block of text, plain or HTML with tappable links, shown in a TextView. */
class LegacyTextComponent(model: LegacyTextModel) : Component<LegacyTextModel>(model) {

    private var onLinkClicked: MNBiConsumer<LegacyTextComponent, LinkInfo>? = null

    /** Links in HTML text call [listener] instead of opening; null lets them open as usual. */
    fun setOnLinkClickedListener(listener: MNBiConsumer<LegacyTextComponent, LinkInfo>?): LegacyTextComponent {
        onLinkClicked = listener
        render()
        return this
    }

    override fun onCreateView(context: Context): View = TextView(context)

    override fun onRender(view: View) {
        val textView = view as TextView
        val context = view.context
        val style = model.activeStyle ?: model.defaultStyle
        style?.let { TextStyling.applyStyleName(textView, it.toString()) }
        val chosen = (if (model.activeStyle != null) model.activeColor else null) ?: model.defaultColor
        val colorInt = chosen?.getColor(context)
            ?: model.defaultStyle?.let { TextStyling.colorOfStyleName(it.toString()) }
            ?: MNColor.textPrimaryColor.getColor(context)
        textView.setTextColor(colorInt)
        model.linkColor?.let { textView.setLinkTextColor(it.getColor(context)) }

        val raw = model.text.textIn(context)
        if (model.isHtml) {
            val spanned = TextStyling.fromHtml(raw)
            val listener = onLinkClicked
            if (listener != null && spanned is Spannable) {
                spanned.getSpans(0, spanned.length, URLSpan::class.java).forEach { span ->
                    val start = spanned.getSpanStart(span)
                    val end = spanned.getSpanEnd(span)
                    val flags = spanned.getSpanFlags(span)
                    spanned.removeSpan(span)
                    spanned.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            listener.accept(this@LegacyTextComponent, LinkInfo(span.url))
                        }
                    }, start, end, flags)
                }
            }
            textView.text = spanned
            textView.movementMethod = LinkMovementMethod.getInstance()
        } else {
            textView.text = raw
            textView.movementMethod = null
        }

        val handler = model.onClickHandler
        if (handler != null) {
            textView.setOnClickListener { handler.accept(model) }
        } else {
            textView.setOnClickListener(null)
            textView.isClickable = false
        }
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(
            text: MNString,
            defaultStyle: LegacyTextStyle,
            defaultColor: MNColor? = null,
            activeStyle: LegacyTextStyle? = null,
            activeColor: MNColor? = null,
        ): LegacyTextComponent = LegacyTextComponent(
            LegacyTextModel()
                .setText(text)
                .setStyle(defaultStyle, defaultColor, activeStyle, activeColor)
        )

        @JvmStatic
        @JvmOverloads
        fun create(
            text: String,
            defaultStyle: LegacyTextStyle,
            defaultColor: MNColor? = null,
            activeStyle: LegacyTextStyle? = null,
            activeColor: MNColor? = null,
        ): LegacyTextComponent = create(MNString.fromString(text), defaultStyle, defaultColor, activeStyle, activeColor)

        @JvmStatic
        @JvmOverloads
        fun create(
            @StringRes text: Int,
            defaultStyle: LegacyTextStyle,
            defaultColor: MNColor? = null,
            activeStyle: LegacyTextStyle? = null,
            activeColor: MNColor? = null,
        ): LegacyTextComponent = create(MNString.fromStringRes(text), defaultStyle, defaultColor, activeStyle, activeColor)
    }
}
