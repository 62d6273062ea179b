/*
 * Inflates the ambassador summary layout, or wraps an already built view of it, and holds its
 * root; both inflate overloads end in bind.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.syrino.android.R

/** View binding of res/layout/component_ambassador_summary.xml: the invite screen's ambassador summary. */
class ComponentAmbassadorSummaryBinding private constructor(
    val root: LinearLayout,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComponentAmbassadorSummaryBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComponentAmbassadorSummaryBinding {
            // Passing false returns the layout's own root rather than parent; it is added by hand
            // next when attachToParent is true.
            val root = inflater.inflate(R.layout.component_ambassador_summary, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout. */
        @JvmStatic
        fun bind(rootView: View): ComponentAmbassadorSummaryBinding {
            // Throws ClassCastException unless the view is a LinearLayout.
            return ComponentAmbassadorSummaryBinding(rootView as LinearLayout)
        }
    }
}
