package com.syrino.android.databinding

import android.view.View

/** View binding of a composite's container: holds the component's root view. */
class CompositeContainerBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the component's built view. */
        @JvmStatic
        fun bind(rootView: View): CompositeContainerBinding = CompositeContainerBinding(rootView)
    }
}
