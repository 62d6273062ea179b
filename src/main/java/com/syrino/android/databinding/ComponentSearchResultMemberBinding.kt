package com.syrino.android.databinding

import android.view.View

/** View binding of a member search result: holds the component's root view. */
class ComponentSearchResultMemberBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the component's built view. */
        @JvmStatic
        fun bind(rootView: View): ComponentSearchResultMemberBinding = ComponentSearchResultMemberBinding(rootView)
    }
}
