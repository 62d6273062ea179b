/*
 * Draws a price row from a ProductListItemPriceModel: a one-pixel divider, shown only when the
 * model asks for it, above the price text.
 */
package com.syrino.android.features.content.shared

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.ui.components.Component

/** The price row at the end of a bundle's product list, with an optional divider above it. */
class ProductListItemPriceComponent(model: ProductListItemPriceModel) : Component<ProductListItemPriceModel>(model) {

    /**
     * Unlike the product row, the divider is child 0 and the text child 1 here, and onRender reads
     * them by those indexes.
     */
    override fun onCreateView(context: Context): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(View(context).apply { setBackgroundColor(LINE_COLOR) }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1))
        addView(TextView(context))
    }

    override fun onRender(view: View) {
        val row = view as LinearLayout
        row.getChildAt(0).visibility = if (model.showLineDivider) View.VISIBLE else View.GONE
        (row.getChildAt(1) as TextView).text = model.priceText
    }

    private companion object {
        const val LINE_COLOR = 0x1F000000
    }
}
