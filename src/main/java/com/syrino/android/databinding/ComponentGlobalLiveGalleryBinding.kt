package com.syrino.android.databinding

import android.view.View

/** View binding of the gallery of live spaces: holds the component's root view. */
class ComponentGlobalLiveGalleryBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the component's built view. */
        @JvmStatic
        fun bind(rootView: View): ComponentGlobalLiveGalleryBinding = ComponentGlobalLiveGalleryBinding(rootView)
    }
}
