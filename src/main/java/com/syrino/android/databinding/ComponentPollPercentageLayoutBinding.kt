package com.syrino.android.databinding

import android.view.View

/** View binding of a poll choice's percentage bar: holds the component's root view. */
class ComponentPollPercentageLayoutBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the component's built view. */
        @JvmStatic
        fun bind(rootView: View): ComponentPollPercentageLayoutBinding = ComponentPollPercentageLayoutBinding(rootView)
    }
}
