/*
 * Inflates one menu item and binds its LinearLayout root together with its icon and title, each
 * found by id. Both inflate overloads end in bind, so a view built elsewhere from the same layout
 * can be bound by calling bind directly.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R

/** View binding of res/layout/component_menu_item.xml: one item of a menu: its icon and title. */
class ComponentMenuItemBinding private constructor(
    val root: LinearLayout,
    val menuItemIcon: ImageView,
    val menuItemTitle: TextView,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComponentMenuItemBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComponentMenuItemBinding {
            val root = inflater.inflate(R.layout.component_menu_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout (it must hold every view with an id here). */
        @JvmStatic
        fun bind(rootView: View): ComponentMenuItemBinding {
            // The icon is looked up before the title, so a layout lacking both fails with a
            // message naming menu_item_icon.
            val menuItemIcon = required<ImageView>(rootView, R.id.menu_item_icon, "menu_item_icon")
            val menuItemTitle = required<TextView>(rootView, R.id.menu_item_title, "menu_item_title")
            return ComponentMenuItemBinding(rootView as LinearLayout, menuItemIcon, menuItemTitle)
        }

        /**
         * A null from findViewById is turned into a NullPointerException whose message carries the
         * id's name.
         */
        private fun <T : View> required(rootView: View, id: Int, name: String): T =
            rootView.findViewById(id) ?: throw NullPointerException("Missing required view with ID: $name")
    }
}
