/*
 * Draws one product row from a ProductListItemModel: the space's name, a one-pixel divider the
 * model can hide, and a tap handler that gets the model.
 */
package com.syrino.android.features.content.shared

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.ui.components.Component

/** A row of a bundle's product list: the space's name, with a divider line under it. */
class ProductListItemComponent(model: ProductListItemModel) : Component<ProductListItemModel>(model) {

    /**
     * onRender finds its views by index, so the name must stay child 0 and the divider child 1.
     */
    override fun onCreateView(context: Context): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(TextView(context))
        addView(View(context).apply { setBackgroundColor(LINE_COLOR) }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1))
    }

    override fun onRender(view: View) {
        val row = view as LinearLayout
        (row.getChildAt(0) as TextView).text = model.space.name
        row.getChildAt(1).visibility = if (model.showLine) View.VISIBLE else View.GONE
        val handler = model.onClickHandler
        // Clearing the listener when no handler is set keeps a reused view from running a handler
        // it had before.
        if (handler != null) row.setOnClickListener { handler.accept(model) } else row.setOnClickListener(null)
    }

    private companion object {
        const val LINE_COLOR = 0x1F000000
    }
}
