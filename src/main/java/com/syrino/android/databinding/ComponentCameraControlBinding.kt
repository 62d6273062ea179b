package com.syrino.android.databinding

import android.view.View

/** View binding of the camera control component: holds the component's root view. */
class ComponentCameraControlBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the component's built view. */
        @JvmStatic
        fun bind(rootView: View): ComponentCameraControlBinding = ComponentCameraControlBinding(rootView)
    }
}
