package com.syrino.android.databinding

import android.view.View

/** View binding of the AvatarHeaderComponent's view, which the component builds in code (so it has no layout file). */
class ComponentAvatarHeaderBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the component's view. */
        @JvmStatic
        fun bind(rootView: View): ComponentAvatarHeaderBinding = ComponentAvatarHeaderBinding(rootView)
    }
}
