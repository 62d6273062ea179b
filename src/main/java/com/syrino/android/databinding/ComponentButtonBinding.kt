package com.syrino.android.databinding

import android.view.View

/** View binding of the button component: holds the component's root view. */
class ComponentButtonBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the component's built view. */
        @JvmStatic
        fun bind(rootView: View): ComponentButtonBinding = ComponentButtonBinding(rootView)
    }
}
