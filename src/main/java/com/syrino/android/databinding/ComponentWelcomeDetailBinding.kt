package com.syrino.android.databinding

import android.view.View

/** View binding of the welcome checklist's detail: holds the component's root view. */
class ComponentWelcomeDetailBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the component's built view. */
        @JvmStatic
        fun bind(rootView: View): ComponentWelcomeDetailBinding = ComponentWelcomeDetailBinding(rootView)
    }
}
