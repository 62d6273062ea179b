/*
 * Binds the LinearLayout root of component_chat_thumbnail; the view comes either from inflate or
 * from a caller that inflated the layout itself and passes it to bind.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.syrino.android.R

/** View binding of res/layout/component_chat_thumbnail.xml: a chat message carrying an image thumbnail. */
class ComponentChatThumbnailBinding private constructor(
    val root: LinearLayout,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComponentChatThumbnailBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComponentChatThumbnailBinding {
            // With attach false the inflater hands back the thumbnail view itself, which is what
            // bind must cast.
            val root = inflater.inflate(R.layout.component_chat_thumbnail, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout. */
        @JvmStatic
        fun bind(rootView: View): ComponentChatThumbnailBinding {
            // Any root that is not a LinearLayout throws ClassCastException here.
            return ComponentChatThumbnailBinding(rootView as LinearLayout)
        }
    }
}
