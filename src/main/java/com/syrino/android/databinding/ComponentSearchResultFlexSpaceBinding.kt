package com.syrino.android.databinding

import android.view.View

/** View binding of a space search result: holds the component's root view. */
class ComponentSearchResultFlexSpaceBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the component's built view. */
        @JvmStatic
        fun bind(rootView: View): ComponentSearchResultFlexSpaceBinding = ComponentSearchResultFlexSpaceBinding(rootView)
    }
}
