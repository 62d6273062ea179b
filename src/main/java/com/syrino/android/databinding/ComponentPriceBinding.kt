/*
 * Inflates the price layout and wraps its LinearLayout root in a binding with no child fields.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.syrino.android.R

/** View binding of res/layout/component_price.xml: the price component. */
class ComponentPriceBinding private constructor(
    val root: LinearLayout,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComponentPriceBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComponentPriceBinding {
            // The parent is handed to the inflater so the root's layout_ attributes become layout
            // params for that parent; false leaves attaching to the next line.
            val root = inflater.inflate(R.layout.component_price, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout. */
        @JvmStatic
        fun bind(rootView: View): ComponentPriceBinding {
            return ComponentPriceBinding(rootView as LinearLayout)
        }
    }
}
