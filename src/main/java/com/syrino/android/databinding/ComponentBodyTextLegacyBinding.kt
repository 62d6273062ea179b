/*
 * Wraps the view inflated from component_body_text_legacy, whose root is itself the text view, so
 * the binding holds no child references.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.R

/** View binding of res/layout/component_body_text_legacy.xml: the legacy text component. */
class ComponentBodyTextLegacyBinding private constructor(
    val root: TextView,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComponentBodyTextLegacyBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComponentBodyTextLegacyBinding {
            // Inflating with attach false still uses parent for layout params, but it returns the
            // inflated view itself rather than parent, which bind needs.
            val root = inflater.inflate(R.layout.component_body_text_legacy, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout. */
        @JvmStatic
        fun bind(rootView: View): ComponentBodyTextLegacyBinding {
            // Throws ClassCastException if the root is not a TextView.
            return ComponentBodyTextLegacyBinding(rootView as TextView)
        }
    }
}
