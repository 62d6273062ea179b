package com.syrino.android.ui.components

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor

/** A plan's price in large type, with its billing interval (monthly, yearly, one-time) under it. */
class PriceComponent(model: PriceModel) : Component<PriceModel>(model) {

    enum class Style { DEFAULT }

    private var style: Style = Style.DEFAULT

    fun setStyle(style: Style): PriceComponent {
        this.style = style
        render()
        return this
    }

    override fun onCreateView(context: Context): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
            typeface = android.graphics.Typeface.DEFAULT_BOLD
        })
        addView(TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f) })
    }

    override fun onRender(view: View) {
        val context = view.context
        val plan = model.plan
        val layout = view as LinearLayout
        (layout.getChildAt(0) as TextView).apply {
            text = if (plan.isFree) context.getString(R.string.ui_price_free) else plan.buildPriceAmountText()
            setTextColor(MNColor.textPrimaryColor.getColor(context))
        }
        (layout.getChildAt(1) as TextView).apply {
            text = if (plan.isFree) "" else plan.intervalText.textIn(context)
            setTextColor(MNColor.textTertiaryColor.getColor(context))
            visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
        }
    }
}
