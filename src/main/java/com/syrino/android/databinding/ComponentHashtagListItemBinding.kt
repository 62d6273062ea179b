package com.syrino.android.databinding

import android.view.View

/** View binding of a hashtag list row: holds the component's root view. */
class ComponentHashtagListItemBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the component's built view. */
        @JvmStatic
        fun bind(rootView: View): ComponentHashtagListItemBinding = ComponentHashtagListItemBinding(rootView)
    }
}
