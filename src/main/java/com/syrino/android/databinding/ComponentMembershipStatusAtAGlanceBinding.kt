package com.syrino.android.databinding

import android.view.View

/** View binding of the membership status at a glance, whose component builds its views in code: the root view. */
class ComponentMembershipStatusAtAGlanceBinding private constructor(val root: View) {
    companion object {
        @JvmStatic
        fun bind(rootView: View): ComponentMembershipStatusAtAGlanceBinding = ComponentMembershipStatusAtAGlanceBinding(rootView)
    }
}
