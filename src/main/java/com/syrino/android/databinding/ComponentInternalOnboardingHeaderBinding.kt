package com.syrino.android.databinding

import android.view.View

/** View binding of the internal onboarding header, whose component builds its views in code: the root view. */
class ComponentInternalOnboardingHeaderBinding private constructor(val root: View) {
    companion object {
        @JvmStatic
        fun bind(rootView: View): ComponentInternalOnboardingHeaderBinding = ComponentInternalOnboardingHeaderBinding(rootView)
    }
}
