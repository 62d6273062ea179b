package com.syrino.android.databinding

import android.view.View

/** View binding of an app-link search result: holds the component's root view. */
class ComponentSearchResultAppLinkBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the component's built view. */
        @JvmStatic
        fun bind(rootView: View): ComponentSearchResultAppLinkBinding = ComponentSearchResultAppLinkBinding(rootView)
    }
}
