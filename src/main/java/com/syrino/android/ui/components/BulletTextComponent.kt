package com.syrino.android.ui.components

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.app.models.colors.MNColor

/** One bulleted line of HTML text: a bullet, then the text beside it. */
class BulletTextComponent(model: LegacyTextModel, private val bulletStyle: Int) : Component<LegacyTextModel>(model) {

    override fun onCreateView(context: Context): View = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        addView(TextView(context).apply {
            text = "\u2022"
            setPadding(0, 0, dpToPx(context, 8), 0)
        })
        addView(TextView(context), LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
    }

    override fun onRender(view: View) {
        val row = view as LinearLayout
        val context = view.context
        val color = when (bulletStyle) {
            STYLE_WARNING -> MNColor.textWarningColor
            else -> MNColor.textTertiaryColor
        }.getColor(context)
        for (i in 0 until row.childCount) {
            (row.getChildAt(i) as TextView).apply {
                setTextColor(color)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            }
        }
        (row.getChildAt(1) as TextView).text = TextStyling.fromHtml(model.text.textIn(context))
    }

    companion object {
        private const val STYLE_WARNING = 4

        /** A bullet line of [htmlText]; [style] 1 is regular text, 4 is warning text. */
        @JvmStatic
        fun createTextBullet(htmlText: String, style: Int): BulletTextComponent =
            BulletTextComponent(LegacyTextModel().setTextAsHtml(htmlText), style)
    }
}
