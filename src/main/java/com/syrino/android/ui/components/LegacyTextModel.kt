package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.LegacyTextStyle

/** The state of a [LegacyTextComponent]: its text (plain or HTML), styles, colours and tap handler. */
class LegacyTextModel : ComponentModel() {

    var text: MNString = MNString.EMPTY
        private set

    /** True when [text] is HTML (links, bold...). */
    var isHtml: Boolean = false
        private set

    var defaultStyle: LegacyTextStyle? = null
        private set
    var defaultColor: MNColor? = null
        private set
    var activeStyle: LegacyTextStyle? = null
        private set
    var activeColor: MNColor? = null
        private set

    /** The colour of links in HTML text; null keeps the text's own link colour. */
    var linkColor: MNColor? = null
        set(value) {
            field = value
            markDirty()
        }

    var onClickHandler: MNConsumer<LegacyTextModel>? = null
        private set

    fun setText(text: String): LegacyTextModel = setText(MNString.fromString(text))

    fun setText(text: MNString): LegacyTextModel {
        this.text = text
        isHtml = false
        markDirty()
        return this
    }

    fun setTextAsHtml(html: String): LegacyTextModel {
        text = MNString.fromString(html)
        isHtml = true
        markDirty()
        return this
    }

    /**
     * The legacy style and colour, and the active ones shown when set. A null colour falls back
     * to the colour the style names.
     */
    fun setStyle(
        defaultStyle: LegacyTextStyle,
        defaultColor: MNColor? = null,
        activeStyle: LegacyTextStyle? = null,
        activeColor: MNColor? = null,
    ): LegacyTextModel {
        this.defaultStyle = defaultStyle
        this.defaultColor = defaultColor
        this.activeStyle = activeStyle
        this.activeColor = activeColor
        markDirty()
        return this
    }

    /** Runs [handler] when the text is tapped; null makes the text not react to taps. */
    fun setOnClickHandler(handler: MNConsumer<LegacyTextModel>?): LegacyTextModel {
        onClickHandler = handler
        markDirty()
        return this
    }
}
