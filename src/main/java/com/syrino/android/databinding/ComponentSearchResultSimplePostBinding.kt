package com.syrino.android.databinding

import android.view.View

/** View binding of a post search result: holds the component's root view. */
class ComponentSearchResultSimplePostBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the component's built view. */
        @JvmStatic
        fun bind(rootView: View): ComponentSearchResultSimplePostBinding = ComponentSearchResultSimplePostBinding(rootView)
    }
}
