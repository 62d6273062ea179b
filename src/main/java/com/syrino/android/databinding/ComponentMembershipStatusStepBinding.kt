package com.syrino.android.databinding

import android.view.View

/** View binding of a membership status step, whose component builds its views in code: the root view. */
class ComponentMembershipStatusStepBinding private constructor(val root: View) {
    companion object {
        @JvmStatic
        fun bind(rootView: View): ComponentMembershipStatusStepBinding = ComponentMembershipStatusStepBinding(rootView)
    }
}
