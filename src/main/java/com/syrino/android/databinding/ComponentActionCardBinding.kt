package com.syrino.android.databinding

import android.view.View

/** View binding of the action card component: holds the component's root view. */
class ComponentActionCardBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the component's built view. */
        @JvmStatic
        fun bind(rootView: View): ComponentActionCardBinding = ComponentActionCardBinding(rootView)
    }
}
