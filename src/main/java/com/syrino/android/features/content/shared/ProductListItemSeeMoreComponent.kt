/*
 * Draws a fixed see-more label and, on each render, sets the model's click handler as the tap
 * listener.
 */
package com.syrino.android.features.content.shared

import android.content.Context
import android.view.View
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.ui.components.Component

/** The last row of a shortened product list, opening the full list. */
class ProductListItemSeeMoreComponent(model: ProductListItemSeeMoreModel) : Component<ProductListItemSeeMoreModel>(model) {

    override fun onCreateView(context: Context): View = TextView(context).apply { setText(R.string.see_more) }

    override fun onRender(view: View) {
        val handler = model.onClickHandler
        // Without a handler the listener is cleared, so the label then ignores taps.
        if (handler != null) view.setOnClickListener { handler.accept(model) } else view.setOnClickListener(null)
    }
}
