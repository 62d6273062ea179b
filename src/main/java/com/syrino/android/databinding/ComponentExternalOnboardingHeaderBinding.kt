package com.syrino.android.databinding

import android.view.View

/** View binding of the external onboarding header: holds the component's root view. */
class ComponentExternalOnboardingHeaderBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the component's built view. */
        @JvmStatic
        fun bind(rootView: View): ComponentExternalOnboardingHeaderBinding = ComponentExternalOnboardingHeaderBinding(rootView)
    }
}
