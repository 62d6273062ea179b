/*
 * Inflates one network row for the network lists and wraps its LinearLayout root in a binding; no
 * child views are bound.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.syrino.android.R

/** View binding of res/layout/component_network_list_item.xml: a network in the onboarding network lists. */
class ComponentNetworkListItemBinding private constructor(
    val root: LinearLayout,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComponentNetworkListItemBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComponentNetworkListItemBinding {
            val root = inflater.inflate(R.layout.component_network_list_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout. */
        @JvmStatic
        fun bind(rootView: View): ComponentNetworkListItemBinding {
            // bind checks nothing but the root's type, so it accepts any LinearLayout, even one
            // inflated from another layout, and throws ClassCastException for other view types.
            return ComponentNetworkListItemBinding(rootView as LinearLayout)
        }
    }
}
