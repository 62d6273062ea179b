package com.syrino.android.databinding

import android.view.View

/** View binding of the internal onboarding footer, whose component builds its views in code: the root view. */
class ComponentInternalOnboardingFooterBinding private constructor(val root: View) {
    companion object {
        @JvmStatic
        fun bind(rootView: View): ComponentInternalOnboardingFooterBinding = ComponentInternalOnboardingFooterBinding(rootView)
    }
}
