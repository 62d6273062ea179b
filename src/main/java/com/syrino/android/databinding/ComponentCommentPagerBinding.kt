package com.syrino.android.databinding

import android.view.View

/** View binding of the comments' pager row: holds the component's root view. */
class ComponentCommentPagerBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the component's built view. */
        @JvmStatic
        fun bind(rootView: View): ComponentCommentPagerBinding = ComponentCommentPagerBinding(rootView)
    }
}
