package com.syrino.android.ui.components

import com.syrino.android.contexts.MBApplication
import com.syrino.android.app.models.strings.MNString
import androidx.annotation.StyleRes
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Space
import java.io.Serializable
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [CheckBoxComponent]: label, description, checked state, look and click handler. */
class CheckBoxModel : BaseComponentModel<CheckBoxModel>() {

    /** The colour of the box when checked. */
    enum class ColorStyle {
        SUCCESS, GREY_5, QUIZ,
        /** The current network's colour. */
        NETWORK,
        /** The colour of the space set with [setThemeContext]. */
        SPACE,
        /** The colour of the network known before sign-in (see Network.intermediate). */
        INTERMEDIATE,
        /** The app's own brand colour. */
        PRIMARY_BRAND_COLOR,
    }

    /** The colour of the label. */
    enum class TextColorStyle { GREY_1, PRIMARY_TEXT }

    var text: String = ""
        private set

    /** True when [text] is HTML. */
    var isHtml: Boolean = false
        private set

    var description: String = ""
        private set

    /** A value the caller attaches to the box, e.g. the id of the choice it stands for. */
    var dataValue: Serializable = ""
        private set

    /** [dataValue] as text. */
    val dataTag: String
        get() = dataValue.toString()

    var isChecked: Boolean = false
        private set

    /** [isChecked], as the consent popups read it. */
    val isItemChecked: Boolean
        get() = isChecked

    /** True when links in the label open when tapped. */
    var supportsHyperlinks: Boolean = false
        private set

    /** 0 for a plain box beside its label, 1 for a framed row. */
    var style: Int = 0
        @JvmName("assignStyle") set(value) {
            field = value
            markDirty()
        }

    var colorStyle: ColorStyle = ColorStyle.SUCCESS
        @JvmName("assignColorStyle") set(value) {
            field = value
            markDirty()
        }

    var textColorStyle: TextColorStyle = TextColorStyle.PRIMARY_TEXT
        @JvmName("assignTextColorStyle") set(value) {
            field = value
            markDirty()
        }

    @StyleRes
    var textStyle: Int = 0
        private set

    /** When true the label is greyed out while the box is unchecked. */
    var isTextStyleDisabled: Boolean = false
        private set

    /** The space whose colours the box follows; null for the app's own. */
    var themeContext: Space? = null
        private set

    var onClickHandler: MNConsumer<CheckBoxModel>? = null
        private set

    fun setText(text: String): CheckBoxModel {
        this.text = text
        isHtml = false
        markDirty()
        return this
    }

    /** Sets HTML label text; [isHtml] false shows it as plain text. */
    fun setTextAsHtml(text: String, isHtml: Boolean): CheckBoxModel {
        this.text = text
        this.isHtml = isHtml
        markDirty()
        return this
    }

    /** Sets the label from [text], resolved with the app's resources; [isHtml] false shows it as plain text. */
    fun setTextAsHtml(text: MNString, isHtml: Boolean): CheckBoxModel =
        setTextAsHtml(text.get(MBApplication.instance), isHtml)

    fun setSupportHyperlinks(supportsHyperlinks: Boolean): CheckBoxModel {
        this.supportsHyperlinks = supportsHyperlinks
        markDirty()
        return this
    }

    fun setDescription(description: String): CheckBoxModel {
        this.description = description
        markDirty()
        return this
    }

    fun setDataTag(dataTag: Serializable): CheckBoxModel {
        dataValue = dataTag
        return this
    }

    fun toggleChecked(checked: Boolean): CheckBoxModel {
        isChecked = checked
        markDirty()
        return this
    }

    fun setStyle(style: Int): CheckBoxModel {
        this.style = style
        markDirty()
        return this
    }

    fun setColorStyle(colorStyle: ColorStyle): CheckBoxModel {
        this.colorStyle = colorStyle
        markDirty()
        return this
    }

    fun setTextColorStyle(textColorStyle: TextColorStyle): CheckBoxModel {
        this.textColorStyle = textColorStyle
        markDirty()
        return this
    }

    fun setTextStyle(@StyleRes textStyle: Int): CheckBoxModel {
        this.textStyle = textStyle
        markDirty()
        return this
    }

    fun setTextStyleDisabled(disabled: Boolean): CheckBoxModel {
        isTextStyleDisabled = disabled
        markDirty()
        return this
    }

    fun setThemeContext(space: Space?): CheckBoxModel {
        themeContext = space
        return this
    }

    fun setOnClickHandler(handler: MNConsumer<CheckBoxModel>?): CheckBoxModel {
        onClickHandler = handler
        return this
    }

    /** Runs when the box's tooltip is tapped. */
    var onTooltipClickHandler: MNConsumer<CheckBoxModel>? = null

    fun signalTooltipClick() {
        onTooltipClickHandler?.accept(this)
    }
}
