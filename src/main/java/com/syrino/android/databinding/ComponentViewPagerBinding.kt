package com.syrino.android.databinding

import android.view.View

/** View binding of the view pager component: holds the component's root view. */
class ComponentViewPagerBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the component's built view. */
        @JvmStatic
        fun bind(rootView: View): ComponentViewPagerBinding = ComponentViewPagerBinding(rootView)
    }
}
