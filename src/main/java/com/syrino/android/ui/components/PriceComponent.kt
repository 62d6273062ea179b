/*
 * Shows a plan's price and its billing interval as two stacked text views built in code. onRender
 * fills them from the model's plan, picks the price colour from the component's Style and theme,
 * and sets or clears the tap handler; setStyle re-renders at once.
 */
package com.syrino.android.ui.components

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A plan's price in large type, with its billing interval (monthly, yearly, one-time) under it. */
class PriceComponent(model: PriceModel) : BaseComponent<PriceComponent, PriceModel>(model) {

    enum class Style {
        DEFAULT,

        /** The price in the colour of the model's theme (the space's). */
        SPACE,
    }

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
        val handler = model.onClickHandler
        // setOnClickListener leaves the view clickable even when it is given null, so clickability
        // is turned off by hand when there is no handler.
        if (handler != null) view.setOnClickListener { handler.accept(model) } else {
            view.setOnClickListener(null)
            view.isClickable = false
        }
        val context = view.context
        val plan = model.plan
        val layout = view as LinearLayout
        (layout.getChildAt(0) as TextView).apply {
            // Children are read by index, 0 the price and 1 the interval, in the order
            // onCreateView added them.
            text = if (plan.isFree) context.getString(R.string.ui_price_free) else plan.buildPriceAmountText()
            // Only SPACE uses a theme colour: the model's theme if it is set, else the component's
            // own themeContext.
            val color = if (style == Style.SPACE) (model.themeContext ?: themeContext).linkColor else MNColor.textPrimaryColor
            setTextColor(color.getColor(context))
            // Only Regular gives a plain typeface; null or any other weight is bold.
            typeface = when (model.fontWeight) {
                FontWeights.Regular -> Typeface.DEFAULT
                else -> Typeface.DEFAULT_BOLD
            }
        }
        (layout.getChildAt(1) as TextView).apply {
            // A free plan gets empty interval text, which the visibility check below turns into
            // GONE.
            text = if (plan.isFree) "" else plan.intervalText.textIn(context)
            setTextColor(MNColor.textTertiaryColor.getColor(context))
            visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
        }
    }
}
