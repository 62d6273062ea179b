package com.syrino.android.databinding

import android.view.View

/** View binding of the welcome checklist's progress: holds the component's root view. */
class ComponentWelcomeProgressBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the component's built view. */
        @JvmStatic
        fun bind(rootView: View): ComponentWelcomeProgressBinding = ComponentWelcomeProgressBinding(rootView)
    }
}
