/*
 * Binds component_collapsible_container, handing out its LinearLayout root and four children found
 * by id. Both inflate overloads end in bind, which resolves every child through required before it
 * casts the root, so a missing id is reported even when the root type is also wrong.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R

/** View binding of res/layout/component_collapsible_container.xml: the collapsible container component: a tappable header and the container shown when expanded. */
class ComponentCollapsibleContainerBinding private constructor(
    val root: LinearLayout,
    val collapsibleHeader: LinearLayout,
    val collapsibleTitle: TextView,
    val collapsibleChevron: TextView,
    val expandedContainer: LinearLayout,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComponentCollapsibleContainerBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComponentCollapsibleContainerBinding {
            val root = inflater.inflate(R.layout.component_collapsible_container, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout (it must hold every view with an id here). */
        @JvmStatic
        fun bind(rootView: View): ComponentCollapsibleContainerBinding {
            // Each lookup throws NullPointerException naming the missing id; for example, a layout
            // without collapsible_chevron fails at the third lookup with "Missing required view
            // with ID: collapsible_chevron".
            val collapsibleHeader = required<LinearLayout>(rootView, R.id.collapsible_header, "collapsible_header")
            val collapsibleTitle = required<TextView>(rootView, R.id.collapsible_title, "collapsible_title")
            val collapsibleChevron = required<TextView>(rootView, R.id.collapsible_chevron, "collapsible_chevron")
            val expandedContainer = required<LinearLayout>(rootView, R.id.expanded_container, "expanded_container")
            // The root cast comes last, so a non-LinearLayout root throws ClassCastException only
            // after all four children have been found.
            return ComponentCollapsibleContainerBinding(rootView as LinearLayout, collapsibleHeader, collapsibleTitle, collapsibleChevron, expandedContainer)
        }

        /**
         * T is inferred from the call site; findViewById returns null for an absent id, and the
         * elvis operator turns that null into the exception.
         */
        private fun <T : View> required(rootView: View, id: Int, name: String): T =
            rootView.findViewById(id) ?: throw NullPointerException("Missing required view with ID: $name")
    }
}
