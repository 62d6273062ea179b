package com.syrino.android.databinding

import android.view.View

/** View binding of the tab layout component: holds the component's root view. */
class ComponentTabLayoutBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the component's built view. */
        @JvmStatic
        fun bind(rootView: View): ComponentTabLayoutBinding = ComponentTabLayoutBinding(rootView)
    }
}
