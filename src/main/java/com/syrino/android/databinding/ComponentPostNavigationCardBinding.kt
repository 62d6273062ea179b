package com.syrino.android.databinding

import android.view.View

/** View binding of the post navigation card: holds the component's root view. */
class ComponentPostNavigationCardBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the component's built view. */
        @JvmStatic
        fun bind(rootView: View): ComponentPostNavigationCardBinding = ComponentPostNavigationCardBinding(rootView)
    }
}
