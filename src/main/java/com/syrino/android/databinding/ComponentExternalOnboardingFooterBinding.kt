package com.syrino.android.databinding

import android.view.View

/** View binding of the external onboarding footer: holds the component's root view. */
class ComponentExternalOnboardingFooterBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the component's built view. */
        @JvmStatic
        fun bind(rootView: View): ComponentExternalOnboardingFooterBinding = ComponentExternalOnboardingFooterBinding(rootView)
    }

    /** The footer's row of buttons. */
    val actionButtonLayout: View
        get() = root

    /** The footer's Next button. */
    val actionButton: View
        get() = (root as android.view.ViewGroup).getChildAt(1)
}
