package com.syrino.android.databinding

import android.view.View

/** View binding of an item of the live spaces gallery: holds the component's root view. */
class ComponentGlobalLiveItemBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the component's built view. */
        @JvmStatic
        fun bind(rootView: View): ComponentGlobalLiveItemBinding = ComponentGlobalLiveItemBinding(rootView)
    }
}
