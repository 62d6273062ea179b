/*
 * Inflates the frame layout, optionally adds it to a parent, and wraps its FrameLayout root in a
 * binding with no other fields.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syrino.android.R

/** View binding of res/layout/component_frame.xml: the frame component, which holds one child. */
class ComponentFrameBinding private constructor(
    val root: FrameLayout,
) {

    companion object {
        /**
         * With no parent, the inflater has no container to build layout params from, so the root's
         * layout_ attributes from the XML are dropped and the view is returned detached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComponentFrameBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComponentFrameBinding {
            val root = inflater.inflate(R.layout.component_frame, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout. */
        @JvmStatic
        fun bind(rootView: View): ComponentFrameBinding {
            return ComponentFrameBinding(rootView as FrameLayout)
        }
    }
}
