/*
 * Wraps a view inflated from the large external link attachment layout in a binding that exposes
 * only its LinearLayout root; both inflate overloads end in bind.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.syrino.android.R

/** View binding of res/layout/component_external_link_attachment.xml: the external link attachment (large form). */
class ComponentExternalLinkAttachmentBinding private constructor(
    val root: LinearLayout,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComponentExternalLinkAttachmentBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComponentExternalLinkAttachmentBinding {
            val root = inflater.inflate(R.layout.component_external_link_attachment, parent, false)
            // The inflater was given false, so attaching happens here instead; with a null parent
            // and attachToParent true, the ?. call skips addView and the view is returned
            // detached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout. */
        @JvmStatic
        fun bind(rootView: View): ComponentExternalLinkAttachmentBinding {
            return ComponentExternalLinkAttachmentBinding(rootView as LinearLayout)
        }
    }
}
