package com.syrino.android.databinding

import android.view.View

/** View binding of a bundle card, whose component builds its views in code: the root view. */
class ComponentBundleCardBinding private constructor(val root: View) {
    companion object {
        @JvmStatic
        fun bind(rootView: View): ComponentBundleCardBinding = ComponentBundleCardBinding(rootView)
    }
}
