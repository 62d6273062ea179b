/*
 * Gives typed access to the LinearLayout root of component_chat_separator; both inflate overloads
 * funnel into bind.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.syrino.android.R

/** View binding of res/layout/component_chat_separator.xml: a separator between chat messages. */
class ComponentChatSeparatorBinding private constructor(
    val root: LinearLayout,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComponentChatSeparatorBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComponentChatSeparatorBinding {
            val root = inflater.inflate(R.layout.component_chat_separator, parent, false)
            // Done after inflation so root stays the separator view; if parent is null nothing is
            // added, whatever attachToParent says.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout. */
        @JvmStatic
        fun bind(rootView: View): ComponentChatSeparatorBinding {
            // The cast fails with ClassCastException for a root that is not a LinearLayout.
            return ComponentChatSeparatorBinding(rootView as LinearLayout)
        }
    }
}
