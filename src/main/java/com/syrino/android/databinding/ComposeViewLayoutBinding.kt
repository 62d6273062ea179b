package com.syrino.android.databinding

import android.view.View

/** View binding of a component drawn in Compose: holds the component's root view. */
class ComposeViewLayoutBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the component's built view. */
        @JvmStatic
        fun bind(rootView: View): ComposeViewLayoutBinding = ComposeViewLayoutBinding(rootView)
    }
}
