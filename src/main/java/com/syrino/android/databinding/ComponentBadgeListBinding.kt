package com.syrino.android.databinding

import android.view.View

/** View binding of a badge list, whose component builds its views in code: the root view. */
class ComponentBadgeListBinding private constructor(val root: View) {
    companion object {
        @JvmStatic
        fun bind(rootView: View): ComponentBadgeListBinding = ComponentBadgeListBinding(rootView)
    }
}
