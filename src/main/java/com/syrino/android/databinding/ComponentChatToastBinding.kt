package com.syrino.android.databinding

import android.view.View

/** View binding of a chat toast, whose component builds its views in code: the root view. */
class ComponentChatToastBinding private constructor(val root: View) {
    companion object {
        @JvmStatic
        fun bind(rootView: View): ComponentChatToastBinding = ComponentChatToastBinding(rootView)
    }
}
