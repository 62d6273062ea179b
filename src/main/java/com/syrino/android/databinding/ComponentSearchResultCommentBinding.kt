package com.syrino.android.databinding

import android.view.View

/** View binding of a comment search result: holds the component's root view. */
class ComponentSearchResultCommentBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the component's built view. */
        @JvmStatic
        fun bind(rootView: View): ComponentSearchResultCommentBinding = ComponentSearchResultCommentBinding(rootView)
    }
}
