/*
 * Binds the tooltip layout: its text plus a row of label, switch and right label. inflate builds
 * the tree, and bind fetches all five views by id through required and then casts the root to
 * LinearLayout, so a tree lacking any of the row's views cannot be bound at all.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.syrino.android.R

/** View binding of res/layout/component_tooltip.xml: the tooltip component: a bubble of text, with an optional switch row. */
class ComponentTooltipBinding private constructor(
    val root: LinearLayout,
    val tooltipText: TextView,
    val tooltipToggleRow: LinearLayout,
    val tooltipToggleLabel: TextView,
    val tooltipToggle: Switch,
    val tooltipToggleRightLabel: TextView,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComponentTooltipBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComponentTooltipBinding {
            val root = inflater.inflate(R.layout.component_tooltip, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout (it must hold every view with an id here). */
        @JvmStatic
        fun bind(rootView: View): ComponentTooltipBinding {
            val tooltipText = required<TextView>(rootView, R.id.tooltip_text, "tooltip_text")
            // The row and the three views after it are separate fields, so callers can act on the
            // row as one view or on its label, switch and right label one by one.
            val tooltipToggleRow = required<LinearLayout>(rootView, R.id.tooltip_toggle_row, "tooltip_toggle_row")
            val tooltipToggleLabel = required<TextView>(rootView, R.id.tooltip_toggle_label, "tooltip_toggle_label")
            val tooltipToggle = required<Switch>(rootView, R.id.tooltip_toggle, "tooltip_toggle")
            val tooltipToggleRightLabel = required<TextView>(rootView, R.id.tooltip_toggle_right_label, "tooltip_toggle_right_label")
            return ComponentTooltipBinding(rootView as LinearLayout, tooltipText, tooltipToggleRow, tooltipToggleLabel, tooltipToggle, tooltipToggleRightLabel)
        }

        /**
         * Returns the view found anywhere under rootView; a null result becomes a
         * NullPointerException whose message carries name, not the numeric id.
         */
        private fun <T : View> required(rootView: View, id: Int, name: String): T =
            rootView.findViewById(id) ?: throw NullPointerException("Missing required view with ID: $name")
    }
}
