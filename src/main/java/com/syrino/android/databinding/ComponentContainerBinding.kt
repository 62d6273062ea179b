/*
 * Holds the LinearLayout root of component_container; no child views are bound, so children are
 * reached through root.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.syrino.android.R

/** View binding of res/layout/component_container.xml: the container component. */
class ComponentContainerBinding private constructor(
    val root: LinearLayout,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComponentContainerBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComponentContainerBinding {
            val root = inflater.inflate(R.layout.component_container, parent, false)
            // Inflating unattached and then adding by hand keeps root as the container view; a
            // null parent means nothing is added.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout. */
        @JvmStatic
        fun bind(rootView: View): ComponentContainerBinding {
            // A root that is not a LinearLayout throws ClassCastException.
            return ComponentContainerBinding(rootView as LinearLayout)
        }
    }
}
