package com.syrino.android.databinding

import android.view.View

/** View binding of a story card: holds the component's root view. */
class ComponentStoryBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the component's built view. */
        @JvmStatic
        fun bind(rootView: View): ComponentStoryBinding = ComponentStoryBinding(rootView)
    }
}
