package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.syrino.android.R

/** View binding of res/layout/component_chat_text.xml: a chat message's text (also used for emoji messages). */
class ComponentChatTextBinding private constructor(
    val root: LinearLayout,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComponentChatTextBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComponentChatTextBinding {
            val root = inflater.inflate(R.layout.component_chat_text, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout. */
        @JvmStatic
        fun bind(rootView: View): ComponentChatTextBinding {
            return ComponentChatTextBinding(rootView as LinearLayout)
        }
    }
}
