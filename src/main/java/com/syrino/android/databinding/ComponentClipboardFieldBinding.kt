/*
 * Binds the LinearLayout root of component_clipboard_field; inflate creates the view, attaches it
 * if asked, and always passes it to bind.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.syrino.android.R

/** View binding of res/layout/component_clipboard_field.xml: the invite screen's copy-to-clipboard field. */
class ComponentClipboardFieldBinding private constructor(
    val root: LinearLayout,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComponentClipboardFieldBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComponentClipboardFieldBinding {
            // Passing false makes inflate return the field view, not parent, while a non-null
            // parent still shapes its layout params.
            val root = inflater.inflate(R.layout.component_clipboard_field, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout. */
        @JvmStatic
        fun bind(rootView: View): ComponentClipboardFieldBinding {
            // Throws ClassCastException if the root is not a LinearLayout.
            return ComponentClipboardFieldBinding(rootView as LinearLayout)
        }
    }
}
