package com.syrino.android.databinding

import android.view.View

/** View binding of the live broadcast's loading view: holds the component's root view. */
class ComponentLiveBroadcastLoadingBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the component's built view. */
        @JvmStatic
        fun bind(rootView: View): ComponentLiveBroadcastLoadingBinding = ComponentLiveBroadcastLoadingBinding(rootView)
    }
}
