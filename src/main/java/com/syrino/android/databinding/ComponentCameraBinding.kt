package com.syrino.android.databinding

import android.view.View

/** View binding of the camera component: holds the component's root view. */
class ComponentCameraBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the component's built view. */
        @JvmStatic
        fun bind(rootView: View): ComponentCameraBinding = ComponentCameraBinding(rootView)
    }
}
