/*
 * Draws one line of a bulleted list as a row of two TextViews. onCreateView builds the row, and
 * onRender fills it from the model and the current style. The style picks the text colour, and the
 * bullet takes that same colour except in the themed style.
 */
package com.syrino.android.ui.components

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.todo.base.BaseComponent

/** One bulleted line of HTML text: a bullet (dot or check mark), then the text beside it. */
class BulletTextComponent @JvmOverloads constructor(
    model: BulletTextModel,
    private var bulletStyle: Int = STYLE_REGULAR,
) : BaseComponent<BulletTextComponent, BulletTextModel>(model) {

    /**
     * The look of the line: 0 white text for dark backgrounds, 1 regular, 2 a bullet in the
     * theme's colour, 4 warning.
     */
    fun setStyle(style: Int): BulletTextComponent {
        // The style is stored before render() so that onRender picks the colours of the new style.
        bulletStyle = style
        render()
        return this
    }

    override fun onCreateView(context: Context): View = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        addView(TextView(context).apply {
            // This is child 0, the bullet, with 8dp right padding to set it apart from the text.
            // onRender finds both children by index, so this order must hold.
            setPadding(0, 0, dpToPx(context, 8), 0)
        })
        // This is child 1, the text. Width 0 with weight 1 makes it fill the rest of the row
        // beside the bullet.
        addView(TextView(context), LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
    }

    override fun onRender(view: View) {
        val row = view as LinearLayout
        val context = view.context
        // Any style other than 0, 2 and 4, including regular 1, gets the tertiary text colour. For
        // example, style 4 makes both the text and the bullet the warning colour.
        val textColor = when (bulletStyle) {
            STYLE_ON_DARK -> MNColor.white
            STYLE_WARNING -> MNColor.textWarningColor
            STYLE_THEMED -> MNColor.textPrimaryColor
            else -> MNColor.textTertiaryColor
        }.getColor(context)
        val bulletColor = when (bulletStyle) {
            // A themed bullet takes the model's theme when one is set, else the component's own
            // themeContext.
            STYLE_THEMED -> (model.themeContext ?: themeContext).linkColor.getColor(context)
            else -> textColor
        }
        (row.getChildAt(0) as TextView).apply {
            text = model.bullet.mark
            setTextColor(bulletColor)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        }
        (row.getChildAt(1) as TextView).apply {
            text = TextStyling.fromHtml(model.text)
            setTextColor(textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        }
    }

    companion object {
        private const val STYLE_ON_DARK = 0
        private const val STYLE_REGULAR = 1
        private const val STYLE_THEMED = 2
        private const val STYLE_WARNING = 4

        /** A bullet line of [htmlText]; [style] 1 is regular text, 4 is warning text. */
        @JvmStatic
        fun createTextBullet(htmlText: String, style: Int): BulletTextComponent =
            BulletTextComponent(BulletTextModel().setText(htmlText), style)
    }
}
