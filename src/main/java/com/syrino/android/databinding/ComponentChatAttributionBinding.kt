/*
 * Holds the LinearLayout root inflated from component_chat_attribution; no child ids are bound
 * here, so callers reach the children through root.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.syrino.android.R

/** View binding of res/layout/component_chat_attribution.xml: a chat message's attribution line. */
class ComponentChatAttributionBinding private constructor(
    val root: LinearLayout,
) {

    companion object {
        /**
         * With no parent, the root gets no layout params from a container and is never attached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComponentChatAttributionBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComponentChatAttributionBinding {
            val root = inflater.inflate(R.layout.component_chat_attribution, parent, false)
            // Adding by hand keeps root as the inflated view; a null parent with attachToParent
            // true is skipped silently.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout. */
        @JvmStatic
        fun bind(rootView: View): ComponentChatAttributionBinding {
            return ComponentChatAttributionBinding(rootView as LinearLayout)
        }
    }
}
