package com.syrino.android.ui.components.containers

import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.spaces.api.SpaceTheme
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * The state of a [HorizontalSplitContainerComponent]: how its row is split into columns, its
 * background, divider and inner padding. Its columns are set on the component.
 */
class HorizontalSplitContainerModel : BaseComponentModel<HorizontalSplitContainerModel>() {

    /** The row's frame: none, a rounded card, or a card rounded at the top only. */
    enum class Style { NONE, CARD, CARD_TOP_ONLY }

    /**
     * How the row is shared between its left, centre and right columns. A three-digit value gives
     * their weights digit by digit (311: left 3 parts, centre 1, right 1); a 0 digit makes that
     * column as wide as its content. A one-digit value n gives the left column n parts and the
     * others 1 part each; 0 gives all the columns the same width.
     */
    var columnWidth: Int = 0
        private set

    var style: Style = Style.NONE
        private set

    /** Whether thin lines separate the columns. */
    var showDivider: Boolean = false
        private set

    @DimenRes
    var dividerVerticalMarginRes: Int = 0
        private set

    @DimenRes
    var internalPaddingRes: Int = 0
        private set

    /** The row's fixed height in pixels, or 0 to wrap its content. */
    var height: Int = 0
        private set

    var backgroundColor: MNColor? = null
        private set

    /** A colour filling the right column alone, or null. */
    @ColorInt
    var customRightComponentBgColor: Int? = null
        private set

    var themeContext: SpaceTheme? = null
        private set

    /** The weights of the left, centre and right columns; 0 for a column that wraps its content. */
    internal fun columnWeights(): IntArray = when {
        columnWidth >= 100 -> intArrayOf(columnWidth / 100 % 10, columnWidth / 10 % 10, columnWidth % 10)
        columnWidth > 0 -> intArrayOf(columnWidth, 1, 1)
        else -> intArrayOf(1, 1, 1)
    }

    fun setColumnWidth(columnWidth: Int): HorizontalSplitContainerModel {
        this.columnWidth = columnWidth
        markDirty()
        return this
    }

    fun setStyle(style: Style): HorizontalSplitContainerModel {
        this.style = style
        markDirty()
        return this
    }

    fun setShowDivider(show: Boolean): HorizontalSplitContainerModel {
        showDivider = show
        markDirty()
        return this
    }

    fun setDividerVerticalMarginRes(@DimenRes res: Int): HorizontalSplitContainerModel {
        dividerVerticalMarginRes = res
        markDirty()
        return this
    }

    fun setInternalPaddingRes(@DimenRes res: Int): HorizontalSplitContainerModel {
        internalPaddingRes = res
        markDirty()
        return this
    }

    fun setHeight(px: Int): HorizontalSplitContainerModel {
        height = px
        markDirty()
        return this
    }

    /** The very light grey of info rows. */
    fun setBackgroundGrey8(): HorizontalSplitContainerModel {
        backgroundColor = GREY_8
        markDirty()
        return this
    }

    /** The button colour of [theme] (the current network's when null) as background. */
    fun setBackgroundFromTheme(theme: SpaceTheme?): HorizontalSplitContainerModel {
        backgroundColor = (theme ?: currentTheme())?.linkColor
        markDirty()
        return this
    }

    fun setThemeContext(theme: SpaceTheme?): HorizontalSplitContainerModel {
        themeContext = theme
        markDirty()
        return this
    }

    fun setThemeContext(space: Space?): HorizontalSplitContainerModel =
        setThemeContext((space as? Network)?.theme ?: currentTheme())

    fun setCustomRightComponentBgColor(@ColorInt color: Int): HorizontalSplitContainerModel {
        customRightComponentBgColor = color
        markDirty()
        return this
    }

    fun clearCustomRightComponentBgColor(): HorizontalSplitContainerModel {
        customRightComponentBgColor = null
        markDirty()
        return this
    }

    private fun currentTheme(): SpaceTheme? = if (Network.hasCurrent()) Network.current().theme else null

    private companion object {
        val GREY_8 = MNColor(0xFFF7F7F9.toInt(), 0xFF242426.toInt())
    }
}
