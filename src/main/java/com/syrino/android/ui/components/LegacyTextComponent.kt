/*
 * Renders a LegacyTextModel into a TextView: onRender picks the style and text colour, sets how
 * link colours and line limits apply, then shows the text plainly or as HTML. For HTML, each link
 * span can be swapped for one that routes taps to the component's link listener or drops the
 * underline. The link listener lives on the component rather than the model, so setting it renders
 * again so the rebuilt spans capture it. The companion's create overloads turn a String or string
 * resource into an MNString and end in the first one, which builds the model.
 */
package com.syrino.android.ui.components

import android.content.Context
import android.text.Spannable
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A block of text, plain or HTML with tappable links, shown in a TextView. */
class LegacyTextComponent(model: LegacyTextModel) : BaseComponent<LegacyTextComponent, LegacyTextModel>(model) {

    /**
     * Read by onRender, which captures it into each link span it rebuilds.
     */
    private var onLinkClicked: MNBiConsumer<LegacyTextComponent, LinkInfo>? = null

    /** The listener set with setOnLinkClickedListener; null when links open as usual. */
    val linkClickHandler: MNBiConsumer<LegacyTextComponent, LinkInfo>?
        get() = onLinkClicked

    /** Links in HTML text call [listener] instead of opening; null lets them open as usual. */
    fun setOnLinkClickedListener(listener: MNBiConsumer<LegacyTextComponent, LinkInfo>?): LegacyTextComponent {
        onLinkClicked = listener
        render()
        return this
    }

    /**
     * A bare TextView; onRender sets everything on it.
     */
    override fun onCreateView(context: Context): View = TextView(context)

    /**
     * Every setting is written in both of its states (set or cleared), so a reused view keeps
     * nothing from an earlier render.
     */
    override fun onRender(view: View) {
        val textView = view as TextView
        val context = view.context
        // The active style wins whenever it is set; otherwise the default style applies.
        val style = model.activeStyle ?: model.defaultStyle
        style?.let { TextStyling.applyStyleName(textView, it.toString()) }
        // activeColor counts only while activeStyle is set: with activeStyle null and both colours
        // set, defaultColor is used.
        val chosen = (if (model.activeStyle != null) model.activeColor else null) ?: model.defaultColor
        // Fallback order is the chosen colour, the colour TextStyling names for defaultStyle, the
        // theme's link colour for styles whose name contains SPACE or NETWORK, and finally the
        // primary text colour; the last three go by defaultStyle even when the active style is
        // applied.
        val colorInt = chosen?.getColor(context)
            ?: model.defaultStyle?.let { TextStyling.colorOfStyleName(it.toString()) }
            ?: model.defaultStyle?.takeIf { it.name.contains("SPACE") || it.name.contains("NETWORK") }
                ?.let { (model.themeContext ?: themeContext).linkColor.getColor(context) }
            ?: MNColor.textPrimaryColor.getColor(context)
        textView.setTextColor(colorInt)
        // An explicit link colour always beats the theme's link colour below.
        model.linkColor?.let { textView.setLinkTextColor(it.getColor(context)) }

        if (model.linkColor == null && model.isUseThemeForLinks) {
            textView.setLinkTextColor((model.themeContext ?: themeContext).linkColor.getColor(context))
        }
        // Any value of 0 or less means no limit, and clears the ellipsis a previous render may
        // have set.
        if (model.maxLines > 0) {
            textView.maxLines = model.maxLines
            textView.ellipsize = TextUtils.TruncateAt.END
        } else {
            textView.maxLines = Int.MAX_VALUE
            textView.ellipsize = null
        }

        // Resolved against the view's context on every render.
        val raw = model.text.textIn(context)
        if (model.isHtml) {
            val spanned = TextStyling.fromHtml(raw)
            val listener = onLinkClicked
            // Spans are rebuilt only when they would behave differently: a listener is set or
            // underlines are off; otherwise the HTML links stay as parsed.
            if ((listener != null || !model.underlineLinks) && spanned is Spannable) {
                // Copied out so each span draws with the value from this render.
                val underline = model.underlineLinks
                spanned.getSpans(0, spanned.length, URLSpan::class.java).forEach { span ->
                    val start = spanned.getSpanStart(span)
                    val end = spanned.getSpanEnd(span)
                    val flags = spanned.getSpanFlags(span)
                    // The original span is removed before the new one goes on the same range with
                    // the same flags, so only the new span handles the tap.
                    spanned.removeSpan(span)
                    spanned.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // With no listener the original URLSpan's own click runs, so the link
                            // opens as it would unmodified.
                            if (listener != null) {
                                listener.accept(this@LegacyTextComponent, LinkInfo(span.url))
                            } else {
                                span.onClick(widget)
                            }
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            // Runs after the default drawing, so only the underline changes.
                            ds.isUnderlineText = underline
                        }
                    }, start, end, flags)
                }
            }
            textView.text = spanned
            // Without a movement method the links don't react to taps.
            textView.movementMethod = if (model.isHtmlLinkClickEnabled) LinkMovementMethod.getInstance() else null
        } else {
            textView.text = raw
            textView.movementMethod = null
        }

        val handler = model.onClickHandler
        if (handler != null) {
            textView.setOnClickListener { handler.accept(model) }
        } else {
            textView.setOnClickListener(null)
            // Clearing the listener alone would leave the TextView clickable, since
            // setOnClickListener marks the view clickable.
            textView.isClickable = false
        }
    }

    companion object {
        /**
         * defaultStyle wins over style; with neither, setStyle is not called and the colour
         * arguments are not stored. onClickHandler wins over onClickListener.
         */
        @JvmStatic
        @JvmOverloads
        fun create(
            text: MNString,
            defaultStyle: LegacyTextStyle? = null,
            defaultColor: MNColor? = null,
            activeStyle: LegacyTextStyle? = null,
            activeColor: MNColor? = null,
            style: LegacyTextStyle? = null,
            onClickHandler: MNConsumer<LegacyTextModel>? = null,
            onClickListener: MNConsumer<LegacyTextModel>? = null,
        ): LegacyTextComponent = LegacyTextComponent(
            LegacyTextModel()
                .setText(text)
                .also { model ->
                    (defaultStyle ?: style)?.let { model.setStyle(it, defaultColor, activeStyle, activeColor) }
                }
                .setOnClickHandler(onClickHandler ?: onClickListener)
        )

        /**
         * Text in [defaultStyle] and [defaultColor] (or, named, [style]); [onClickHandler] (or
         * [onClickListener]) runs when it is tapped.
         */
        @JvmStatic
        @JvmOverloads
        fun create(
            text: String,
            defaultStyle: LegacyTextStyle? = null,
            defaultColor: MNColor? = null,
            activeStyle: LegacyTextStyle? = null,
            activeColor: MNColor? = null,
            style: LegacyTextStyle? = null,
            onClickHandler: MNConsumer<LegacyTextModel>? = null,
            onClickListener: MNConsumer<LegacyTextModel>? = null,
        ): LegacyTextComponent = create(
            MNString.fromString(text), defaultStyle, defaultColor, activeStyle, activeColor, style, onClickHandler, onClickListener,
        )

        /**
         * Same as the String overload, for a string resource.
         */
        @JvmStatic
        @JvmOverloads
        fun create(
            @StringRes text: Int,
            defaultStyle: LegacyTextStyle? = null,
            defaultColor: MNColor? = null,
            activeStyle: LegacyTextStyle? = null,
            activeColor: MNColor? = null,
            style: LegacyTextStyle? = null,
            onClickHandler: MNConsumer<LegacyTextModel>? = null,
            onClickListener: MNConsumer<LegacyTextModel>? = null,
        ): LegacyTextComponent = create(
            MNString.fromStringRes(text), defaultStyle, defaultColor, activeStyle, activeColor, style, onClickHandler, onClickListener,
        )

        /**
         * Text in [defaultStyle] and [defaultColor] ([activeStyle] and [activeColor] in the dark
         * look), on at most [maxLines] lines.
         */
        @JvmStatic
        fun create(
            text: MNString,
            defaultStyle: LegacyTextStyle,
            defaultColor: MNColor?,
            activeStyle: LegacyTextStyle,
            activeColor: MNColor?,
            maxLines: Int,
        ): LegacyTextComponent =
            create(text, defaultStyle, defaultColor, activeStyle, activeColor).also { it.model.setMaxLines(maxLines) }

        /**
         * Delegates to the MNString overload with the same line limit.
         */
        @JvmStatic
        fun create(
            text: String?,
            defaultStyle: LegacyTextStyle,
            defaultColor: MNColor?,
            activeStyle: LegacyTextStyle,
            activeColor: MNColor?,
            maxLines: Int,
        ): LegacyTextComponent =
            create(MNString.fromString(text), defaultStyle, defaultColor, activeStyle, activeColor, maxLines)

        /**
         * Delegates to the MNString overload with the same line limit.
         */
        @JvmStatic
        fun create(
            @StringRes text: Int,
            defaultStyle: LegacyTextStyle,
            defaultColor: MNColor?,
            activeStyle: LegacyTextStyle,
            activeColor: MNColor?,
            maxLines: Int,
        ): LegacyTextComponent =
            create(MNString.fromStringRes(text), defaultStyle, defaultColor, activeStyle, activeColor, maxLines)

        /** Text in [style] and [color], placed across its row by [horizontalAlignment] (0 start, 1 centre, 2 end). */
        @JvmStatic
        fun create(text: MNString, style: LegacyTextStyle, color: MNColor?, horizontalAlignment: Int): LegacyTextComponent =
            create(text, style, color).setHorizontalAlignment(horizontalAlignment)

        /**
         * Both of these wrap the text as an MNString and apply the same alignment.
         */
        @JvmStatic
        fun create(text: String, style: LegacyTextStyle, color: MNColor?, horizontalAlignment: Int): LegacyTextComponent =
            create(MNString.fromString(text), style, color, horizontalAlignment)

        @JvmStatic
        fun create(@StringRes text: Int, style: LegacyTextStyle, color: MNColor?, horizontalAlignment: Int): LegacyTextComponent =
            create(MNString.fromStringRes(text), style, color, horizontalAlignment)
    }
}
