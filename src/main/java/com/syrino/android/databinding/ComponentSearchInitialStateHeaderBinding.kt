package com.syrino.android.databinding

import android.view.View

/** View binding of the search screen's initial header: holds the component's root view. */
class ComponentSearchInitialStateHeaderBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the component's built view. */
        @JvmStatic
        fun bind(rootView: View): ComponentSearchInitialStateHeaderBinding = ComponentSearchInitialStateHeaderBinding(rootView)
    }
}
