package com.syrino.android.databinding

import android.view.View

/** View binding of an event search result: holds the component's root view. */
class ComponentSearchResultEventBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the component's built view. */
        @JvmStatic
        fun bind(rootView: View): ComponentSearchResultEventBinding = ComponentSearchResultEventBinding(rootView)
    }
}
