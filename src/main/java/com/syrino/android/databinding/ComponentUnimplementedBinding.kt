package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.R

/** View binding of res/layout/component_unimplemented.xml: the placeholder shown for a component type the app cannot show. */
class ComponentUnimplementedBinding private constructor(
    val root: TextView,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComponentUnimplementedBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComponentUnimplementedBinding {
            val root = inflater.inflate(R.layout.component_unimplemented, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout. */
        @JvmStatic
        fun bind(rootView: View): ComponentUnimplementedBinding {
            return ComponentUnimplementedBinding(rootView as TextView)
        }
    }
}
