package com.syrino.android.databinding

import android.view.View

/** View binding of a poll search result: holds the component's root view. */
class ComponentSearchResultPollBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the component's built view. */
        @JvmStatic
        fun bind(rootView: View): ComponentSearchResultPollBinding = ComponentSearchResultPollBinding(rootView)
    }
}
