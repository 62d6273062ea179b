package com.syrino.android.databinding

import android.view.View

/** View binding of the onboarding cancel-progress component: holds the component's root view. */
class ComponentCancelProgressBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the component's built view. */
        @JvmStatic
        fun bind(rootView: View): ComponentCancelProgressBinding = ComponentCancelProgressBinding(rootView)
    }
}
