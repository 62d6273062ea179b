/*
 * Wraps the network result layout, exposing only its LinearLayout root. inflate builds the tree
 * from the layout resource and passes it to bind, which casts the root; that cast is the only
 * check, so any LinearLayout is accepted.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.syrino.android.R

/** View binding of res/layout/component_search_network_result.xml: a network found by the onboarding network search. */
class ComponentSearchNetworkResultBinding private constructor(
    val root: LinearLayout,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComponentSearchNetworkResultBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComponentSearchNetworkResultBinding {
            val root = inflater.inflate(R.layout.component_search_network_result, parent, false)
            // Adding the view here keeps the inflated root as the bound view, since inflate with
            // attach true would return parent instead.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout. */
        @JvmStatic
        fun bind(rootView: View): ComponentSearchNetworkResultBinding {
            return ComponentSearchNetworkResultBinding(rootView as LinearLayout)
        }
    }
}
