package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R

/** View binding of res/layout/component_dropdown.xml: the dropdown component: its label, the chosen option and a chevron. */
class ComponentDropdownBinding private constructor(
    val root: LinearLayout,
    val dropdownTitle: TextView,
    val dropdownValue: TextView,
    val dropdownChevron: TextView,
) {
    /** The row holding the dropdown. */
    val dropdownContainer: LinearLayout
        get() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComponentDropdownBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComponentDropdownBinding {
            val root = inflater.inflate(R.layout.component_dropdown, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout (it must hold every view with an id here). */
        @JvmStatic
        fun bind(rootView: View): ComponentDropdownBinding {
            val dropdownTitle = required<TextView>(rootView, R.id.dropdown_title, "dropdown_title")
            val dropdownValue = required<TextView>(rootView, R.id.dropdown_value, "dropdown_value")
            val dropdownChevron = required<TextView>(rootView, R.id.dropdown_chevron, "dropdown_chevron")
            return ComponentDropdownBinding(rootView as LinearLayout, dropdownTitle, dropdownValue, dropdownChevron)
        }

        private fun <T : View> required(rootView: View, id: Int, name: String): T =
            rootView.findViewById(id) ?: throw NullPointerException("Missing required view with ID: $name")
    }
}
