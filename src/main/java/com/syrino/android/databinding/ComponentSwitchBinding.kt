/*
 * Binds the switch layout's title and toggle: inflate builds the tree, and bind looks both up by
 * id through required before casting the root to LinearLayout. A missing id throws a
 * NullPointerException naming it, and that check comes before the root cast.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.syrino.android.R

/** View binding of res/layout/component_switch.xml: the switch component: its title and the switch. */
class ComponentSwitchBinding private constructor(
    val root: LinearLayout,
    val switchTitle: TextView,
    val switchToggle: Switch,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComponentSwitchBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComponentSwitchBinding {
            val root = inflater.inflate(R.layout.component_switch, parent, false)
            // With attachToParent true and a null parent the view stays detached and no error is
            // raised.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout (it must hold every view with an id here). */
        @JvmStatic
        fun bind(rootView: View): ComponentSwitchBinding {
            val switchTitle = required<TextView>(rootView, R.id.switch_title, "switch_title")
            // A view with id switch_toggle that is not a Switch fails here with
            // ClassCastException.
            val switchToggle = required<Switch>(rootView, R.id.switch_toggle, "switch_toggle")
            return ComponentSwitchBinding(rootView as LinearLayout, switchTitle, switchToggle)
        }

        private fun <T : View> required(rootView: View, id: Int, name: String): T =
            rootView.findViewById(id) ?: throw NullPointerException("Missing required view with ID: $name")
    }
}
