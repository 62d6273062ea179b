package com.syrino.android.databinding

import android.view.View

/** View binding of the camera preview component: holds the component's root view. */
class ComponentCameraPreviewBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the component's built view. */
        @JvmStatic
        fun bind(rootView: View): ComponentCameraPreviewBinding = ComponentCameraPreviewBinding(rootView)
    }
}
