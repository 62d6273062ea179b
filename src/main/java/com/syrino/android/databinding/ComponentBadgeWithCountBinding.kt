package com.syrino.android.databinding

import android.view.View

/** View binding of a badge with its count, whose component builds its views in code: the root view. */
class ComponentBadgeWithCountBinding private constructor(val root: View) {
    companion object {
        @JvmStatic
        fun bind(rootView: View): ComponentBadgeWithCountBinding = ComponentBadgeWithCountBinding(rootView)
    }
}
