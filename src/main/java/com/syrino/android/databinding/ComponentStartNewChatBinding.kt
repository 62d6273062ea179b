package com.syrino.android.databinding

import android.view.View

/** View binding of the start-new-chat component: holds the component's root view. */
class ComponentStartNewChatBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the component's built view. */
        @JvmStatic
        fun bind(rootView: View): ComponentStartNewChatBinding = ComponentStartNewChatBinding(rootView)
    }
}
