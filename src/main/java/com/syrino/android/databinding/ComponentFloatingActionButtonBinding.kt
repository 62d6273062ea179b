/*
 * Inflates the floating action button layout and wraps its root, which must be a LinearLayout, in
 * a binding; no child views are looked up.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.syrino.android.R

/** View binding of res/layout/component_floating_action_button.xml: the floating action button component. */
class ComponentFloatingActionButtonBinding private constructor(
    val root: LinearLayout,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComponentFloatingActionButtonBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComponentFloatingActionButtonBinding {
            val root = inflater.inflate(R.layout.component_floating_action_button, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout. */
        @JvmStatic
        fun bind(rootView: View): ComponentFloatingActionButtonBinding {
            // The cast throws ClassCastException if the root view is any other type, for example
            // when bind is given a view from a different layout whose root is not a LinearLayout.
            return ComponentFloatingActionButtonBinding(rootView as LinearLayout)
        }
    }
}
