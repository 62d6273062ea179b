package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.syrino.android.R

/** View binding of res/layout/component_edit.xml: the edit (text field) component. */
class ComponentEditBinding private constructor(
    val root: LinearLayout,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComponentEditBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComponentEditBinding {
            val root = inflater.inflate(R.layout.component_edit, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout. */
        @JvmStatic
        fun bind(rootView: View): ComponentEditBinding {
            return ComponentEditBinding(rootView as LinearLayout)
        }
    }
}
