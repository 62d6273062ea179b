package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.R

/** View binding of res/layout/component_shadow.xml: the shadow component: a soft line under a bar. */
class ComponentShadowBinding private constructor(
    val root: View,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComponentShadowBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComponentShadowBinding {
            val root = inflater.inflate(R.layout.component_shadow, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout. */
        @JvmStatic
        fun bind(rootView: View): ComponentShadowBinding {
            return ComponentShadowBinding(rootView as View)
        }
    }
}
