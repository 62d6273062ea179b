/*
 * Binds a selectable member row: inflate builds the layout tree, then bind looks up the avatar,
 * name and check box by id and casts the root to LinearLayout. Each lookup goes through required,
 * so the first missing id fails binding with a NullPointerException naming that id, and no partial
 * binding is built.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R

/** View binding of res/layout/component_selectable_member_list_item.xml: a member row that can be selected: avatar, name and a check box. */
class ComponentSelectableMemberListItemBinding private constructor(
    val root: LinearLayout,
    val memberAvatar: ImageView,
    val memberName: TextView,
    val memberSelected: CheckBox,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComponentSelectableMemberListItemBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComponentSelectableMemberListItemBinding {
            val root = inflater.inflate(R.layout.component_selectable_member_list_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout (it must hold every view with an id here). */
        @JvmStatic
        fun bind(rootView: View): ComponentSelectableMemberListItemBinding {
            // Lookups run in field order, so if both member_avatar and member_name are absent the
            // message names member_avatar.
            val memberAvatar = required<ImageView>(rootView, R.id.member_avatar, "member_avatar")
            val memberName = required<TextView>(rootView, R.id.member_name, "member_name")
            val memberSelected = required<CheckBox>(rootView, R.id.member_selected, "member_selected")
            return ComponentSelectableMemberListItemBinding(rootView as LinearLayout, memberAvatar, memberName, memberSelected)
        }

        /**
         * T is erased here; a view found with the right id but the wrong class fails with
         * ClassCastException back in bind.
         */
        private fun <T : View> required(rootView: View, id: Int, name: String): T =
            rootView.findViewById(id) ?: throw NullPointerException("Missing required view with ID: $name")
    }
}
