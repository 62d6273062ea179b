/*
 * Binds the small external link attachment layout the same way as the large one: inflate builds
 * the view, optionally adds it to parent, and passes it to bind, which keeps only the LinearLayout
 * root.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.syrino.android.R

/** View binding of res/layout/component_external_link_small_attachment.xml: the external link attachment (small form). */
class ComponentExternalLinkSmallAttachmentBinding private constructor(
    val root: LinearLayout,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComponentExternalLinkSmallAttachmentBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComponentExternalLinkSmallAttachmentBinding {
            // The parent is passed only so the inflater can build the root's layout params from
            // it; attaching is left to the next line.
            val root = inflater.inflate(R.layout.component_external_link_small_attachment, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout. */
        @JvmStatic
        fun bind(rootView: View): ComponentExternalLinkSmallAttachmentBinding {
            return ComponentExternalLinkSmallAttachmentBinding(rootView as LinearLayout)
        }
    }
}
