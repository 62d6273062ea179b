package com.syrino.android.databinding

import android.view.View

/** View binding of the external onboarding footer: holds the component's root view. */
class ComponentExternalOnboardingFooterBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the component's built view. */
        @JvmStatic
        fun bind(rootView: View): ComponentExternalOnboardingFooterBinding = ComponentExternalOnboardingFooterBinding(rootView)
    }
}
