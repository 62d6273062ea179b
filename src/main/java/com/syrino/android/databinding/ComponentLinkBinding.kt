/*
 * Inflates the link row layout and binds its LinearLayout root with five child views: left icon,
 * text column, title, subtitle and right icon. bind looks each one up by id in that order and
 * stops at the first missing one, so its exception names only that view; the root cast comes last.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R

/** View binding of res/layout/component_link.xml: the link component: left icon, title and subtitle, right icon. */
class ComponentLinkBinding private constructor(
    val root: LinearLayout,
    val linkLeftIcon: ImageView,
    val linkTexts: LinearLayout,
    val linkTitle: TextView,
    val linkSubtitle: TextView,
    val linkRightIcon: ImageView,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComponentLinkBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComponentLinkBinding {
            // The parent only supplies layout params here; attaching is done below by addView, and
            // only when attachToParent is true and parent is not null.
            val root = inflater.inflate(R.layout.component_link, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout (it must hold every view with an id here). */
        @JvmStatic
        fun bind(rootView: View): ComponentLinkBinding {
            val linkLeftIcon = required<ImageView>(rootView, R.id.link_left_icon, "link_left_icon")
            val linkTexts = required<LinearLayout>(rootView, R.id.link_texts, "link_texts")
            val linkTitle = required<TextView>(rootView, R.id.link_title, "link_title")
            val linkSubtitle = required<TextView>(rootView, R.id.link_subtitle, "link_subtitle")
            val linkRightIcon = required<ImageView>(rootView, R.id.link_right_icon, "link_right_icon")
            return ComponentLinkBinding(rootView as LinearLayout, linkLeftIcon, linkTexts, linkTitle, linkSubtitle, linkRightIcon)
        }

        /**
         * Each lookup's type argument must match the view's class in the layout; the name string
         * is used only in the error message.
         */
        private fun <T : View> required(rootView: View, id: Int, name: String): T =
            rootView.findViewById(id) ?: throw NullPointerException("Missing required view with ID: $name")
    }
}
