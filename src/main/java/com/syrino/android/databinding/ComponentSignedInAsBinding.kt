package com.syrino.android.databinding

import android.view.View

/** View binding of the "signed in as" row of external onboarding: holds the component's root view. */
class ComponentSignedInAsBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the component's built view. */
        @JvmStatic
        fun bind(rootView: View): ComponentSignedInAsBinding = ComponentSignedInAsBinding(rootView)
    }
}
