/*
 * Binds a member row: inflate builds the layout, and bind fetches four views by id through
 * required, then casts the root to LinearLayout. Lookups run in field order and the first absent
 * id throws a NullPointerException naming it, so the constructor runs only once all four views are
 * found.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R

/** View binding of res/layout/component_simple_member_list_item.xml: a member row: avatar, name and a line under the name. */
class ComponentSimpleMemberListItemBinding private constructor(
    val root: LinearLayout,
    val memberAvatar: ImageView,
    val memberTexts: LinearLayout,
    val memberName: TextView,
    val memberSubtitle: TextView,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComponentSimpleMemberListItemBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComponentSimpleMemberListItemBinding {
            val root = inflater.inflate(R.layout.component_simple_member_list_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout (it must hold every view with an id here). */
        @JvmStatic
        fun bind(rootView: View): ComponentSimpleMemberListItemBinding {
            val memberAvatar = required<ImageView>(rootView, R.id.member_avatar, "member_avatar")
            val memberTexts = required<LinearLayout>(rootView, R.id.member_texts, "member_texts")
            // findViewById searches the whole subtree, so member_name is found whether it sits
            // inside member_texts or directly under the root.
            val memberName = required<TextView>(rootView, R.id.member_name, "member_name")
            val memberSubtitle = required<TextView>(rootView, R.id.member_subtitle, "member_subtitle")
            // The root cast comes last, so a tree missing an id reports that id even if its root
            // is not a LinearLayout.
            return ComponentSimpleMemberListItemBinding(rootView as LinearLayout, memberAvatar, memberTexts, memberName, memberSubtitle)
        }

        private fun <T : View> required(rootView: View, id: Int, name: String): T =
            rootView.findViewById(id) ?: throw NullPointerException("Missing required view with ID: $name")
    }
}
