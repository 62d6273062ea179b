package com.syrino.android.ui.components

import androidx.annotation.StringRes
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.spaces.api.SpaceTheme
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [LegacyTextComponent]: its text (plain or HTML), styles, colours and tap handler. */
class LegacyTextModel : BaseComponentModel<LegacyTextModel>() {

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

    /** The style of links in HTML text; null keeps the text's own. */
    var linkStyle: LegacyTextStyle? = null
        private set

    /** False draws links without an underline. */
    var underlineLinks: Boolean = true
        private set

    /** The most lines shown (the rest ends in an ellipsis); 0 for no limit. */
    var maxLines: Int = 0
        set(value) {
            field = value
            markDirty()
        }

    /** True colours links with the theme's link colour when no link colour is set. */
    var isUseThemeForLinks: Boolean = true
        set(value) {
            field = value
            markDirty()
        }

    /** The theme whose link colour the text's links take, or null for the current network's. */
    var themeContext: SpaceTheme? = null
        private set

    /** The text as HTML; setting it shows it with links and formatting. */
    var textAsHtml: String
        get() = if (isHtml) text.toString() else ""
        set(value) {
            setTextAsHtml(value)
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

    fun setText(@StringRes text: Int): LegacyTextModel = setText(MNString.fromStringRes(text))

    /** Sets HTML text; null counts as no text. */
    fun setTextAsHtml(html: String?): LegacyTextModel {
        text = MNString.fromString(html)
        isHtml = true
        markDirty()
        return this
    }

    /** Shows [html], resolved when shown, as HTML. */
    fun setTextAsHtml(html: MNString): LegacyTextModel {
        text = html
        isHtml = true
        markDirty()
        return this
    }

    private var linkClicksEnabled: Boolean = true

    /** True lets the links of HTML text open when tapped; false leaves taps to the click handler. */
    val isHtmlLinkClickEnabled: Boolean
        get() = linkClicksEnabled

    fun setHtmlLinkClickEnabled(enabled: Boolean): LegacyTextModel {
        linkClicksEnabled = enabled
        markDirty()
        return this
    }

    /** Sets [isUseThemeForLinks]. */
    @JvmName("useThemeForLinks")
    fun setUseThemeForLinks(use: Boolean): LegacyTextModel {
        isUseThemeForLinks = use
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

    /**
     * The style and colour of the text ([textStyle], [colorResId]) and of its links ([linkStyle],
     * [linkColorResId]); [underlineLinks] false draws links without an underline.
     */
    fun setStyle(
        textStyle: LegacyTextStyle,
        colorResId: MNColor?,
        linkStyle: LegacyTextStyle?,
        linkColorResId: MNColor?,
        underlineLinks: Boolean = true,
    ): LegacyTextModel {
        this.linkStyle = linkStyle
        this.underlineLinks = underlineLinks
        this.linkColor = linkColorResId
        return setStyle(textStyle, colorResId)
    }

    /**
     * The style of the text ([defaultStyle]) and of its variable parts, the values filled into
     * it ([variableTextStyle], [variableTextColor]). The text keeps no mark of where its values
     * are, so all of it is shown in [defaultStyle]; the variable style never takes over the whole.
     */
    fun setStyle(
        defaultStyle: LegacyTextStyle,
        variableTextStyle: LegacyTextStyle,
        variableTextColor: MNColor,
    ): LegacyTextModel = setStyle(defaultStyle)

    fun setMaxLines(maxLines: Int): LegacyTextModel {
        this.maxLines = maxLines
        return this
    }

    /** Shows the whole text, however many lines it takes. */
    fun clearMaxLines(): LegacyTextModel = setMaxLines(0)

    fun setThemeContext(theme: SpaceTheme?): LegacyTextModel {
        themeContext = theme
        markDirty()
        return this
    }

    /** Takes the theme of [space] when it is a network, else the current network's. */
    fun setThemeContext(space: Space?): LegacyTextModel = setThemeContext((space as? Network)?.theme)

    /** Runs [handler] when the text is tapped; null makes the text not react to taps. */
    fun setOnClickHandler(handler: MNConsumer<LegacyTextModel>?): LegacyTextModel {
        onClickHandler = handler
        markDirty()
        return this
    }
}
