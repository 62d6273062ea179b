/*
 * Draws a Button whose look comes from the model's LegacyButtonStyle name, read as text: its
 * prefix picks the kind (outline, text or fill) and substrings pick the colour and text size.
 * Width and horizontal anchor are held by the component, not the model; createLayoutParams reads
 * them when the view is made, and relayout applies later changes to a view that already exists. A
 * tap reaches the model's handler only while the model is enabled.
 */
package com.syrino.android.ui.components

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A Button drawn in one of the legacy button styles (FILL_NETWORK, OUTLINE_NETWORK_SMALL, TEXT_GREY_3...). */
class LegacyButtonComponent(model: LegacyButtonModel) : BaseComponent<LegacyButtonComponent, LegacyButtonModel>(model) {

    /**
     * Null means full width.
     */
    private var fixedWidthPx: Int? = null
    /**
     * Null, or any value other than 0, 1 or 2, gives NO_GRAVITY.
     */
    private var horizontalAnchor: Int? = null

    /** Draws the button in [style]. */
    fun setStyle(style: LegacyButtonStyle): LegacyButtonComponent {
        // Only the model changes, so the new style shows after the next render.
        model.setStyle(style)
        return this
    }

    /** Gives the button [widthPx] instead of the full width. */
    fun setAsFixedWidth(widthPx: Int): LegacyButtonComponent {
        fixedWidthPx = widthPx
        // Without this, a width set after the view exists would never reach it.
        relayout()
        return this
    }

    /** Where a narrower button sits: 0 start, 1 centre, 2 end. */
    fun setHorizontalAnchor(anchor: Int): LegacyButtonComponent {
        horizontalAnchor = anchor
        relayout()
        return this
    }

    override fun onCreateView(context: Context): View = Button(context)

    override fun createLayoutParams(context: Context): LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(fixedWidthPx ?: ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply { gravity = anchorGravity() }

    private fun anchorGravity(): Int = when (horizontalAnchor) {
        0 -> Gravity.START
        1 -> Gravity.CENTER_HORIZONTAL
        2 -> Gravity.END
        else -> Gravity.NO_GRAVITY
    }

    private fun relayout() {
        // Returns when there is no view yet or its parent uses other params; the values are then
        // used later, by createLayoutParams.
        val params = view?.layoutParams as? LinearLayout.LayoutParams ?: return
        params.width = fixedWidthPx ?: ViewGroup.LayoutParams.MATCH_PARENT
        params.gravity = anchorGravity()
        // Setting the params again makes the view lay itself out with them.
        view?.layoutParams = params
    }

    override fun onRender(view: View) {
        val button = view as Button
        val context = view.context
        button.text = model.text.textIn(context)
        button.isEnabled = model.isEnabled
        // A null style gives an empty name, which falls through to a FILL button in NETWORK_COLOR.
        val styleName = model.style?.toString() ?: ""
        val kind = when {
            styleName.startsWith("OUTLINE") -> ButtonStyling.Kind.OUTLINE
            styleName.startsWith("TEXT") || styleName.startsWith("TRANSPARENT") -> ButtonStyling.Kind.TEXT
            else -> ButtonStyling.Kind.FILL
        }
        // FILL_WHITE_* buttons are white with their colour in the text; others are filled with it.
        val whiteFill = styleName.startsWith("FILL_WHITE")
        // Branches are tried in order, so the first matching substring wins: a name holding GREY_8
        // never reaches the plainer GREY branch. For example, OUTLINE_NETWORK_SMALL matches none
        // and gets NETWORK_COLOR.
        val color = when {
            styleName.contains("SPACE") -> (model.themeContext ?: themeContext).linkColor.getColor(context)
            styleName.contains("DISABLED") -> 0xFFBDBDC2.toInt()
            styleName.contains("C17") -> 0xFFC62828.toInt()
            styleName.contains("G4") -> 0xFF8E8E93.toInt()
            styleName.contains("GREY_8") -> 0xFFF2F2F5.toInt()
            styleName.contains("CAUTION") -> 0xFFB7791F.toInt()
            styleName.contains("WARNING") -> 0xFFC62828.toInt()
            // The colour looked up from the whole style name, e.g. TEXT_GREY_3, or this fallback
            // when there is none.
            styleName.contains("GREY") -> TextStyling.colorOfStyleName(styleName) ?: 0xFF6E6E73.toInt()
            else -> NETWORK_COLOR
        }
        // Only used for non-white fills; a GREY_8 fill gets the primary text colour instead of
        // white.
        val fillTextColor = when {
            styleName.contains("GREY_8") -> MNColor.textPrimaryColor.getColor(context)
            else -> MNColor.white.getColor(context)
        }
        if (whiteFill) {
            // White is passed as the fill and the style colour as the text colour, whatever the
            // prefix gave as the kind.
            ButtonStyling.apply(button, ButtonStyling.Kind.FILL, MNColor.white.getColor(context), color, model.isEnabled)
        } else {
            ButtonStyling.apply(button, kind, color, fillTextColor, model.isEnabled)
        }
        // OUTLINE_NETWORK_SMALL, or size 1, gives 13sp; others get 15sp.
        val small = model.size == 1 || styleName.contains("SMALL")
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (small) 13f else 15f)
        val handler = model.onClickHandler
        // The handler is taken at render time, so a handler set later is used only after the next
        // render; isEnabled is checked at tap time.
        button.setOnClickListener { if (model.isEnabled) handler?.accept(model) }
    }

    companion object {
        /** The default brand colour of network-styled buttons. */
        private const val NETWORK_COLOR = 0xFF3A6FF8.toInt()

        @JvmStatic
        fun create(text: MNString, style: LegacyButtonStyle): LegacyButtonComponent =
            LegacyButtonComponent(LegacyButtonModel().setText(text).setStyle(style))

        /**
         * Both of these overloads turn their text into an MNString and call the first create.
         */
        @JvmStatic
        fun create(text: String, style: LegacyButtonStyle): LegacyButtonComponent =
            create(MNString.fromString(text), style)

        @JvmStatic
        fun create(@StringRes text: Int, style: LegacyButtonStyle): LegacyButtonComponent =
            create(MNString.fromStringRes(text), style)
    }
}
