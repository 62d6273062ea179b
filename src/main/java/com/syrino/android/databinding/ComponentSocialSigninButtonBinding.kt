package com.syrino.android.databinding

import android.view.View

/** View binding of a social sign-in button: holds the component's root view. */
class ComponentSocialSigninButtonBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the component's built view. */
        @JvmStatic
        fun bind(rootView: View): ComponentSocialSigninButtonBinding = ComponentSocialSigninButtonBinding(rootView)
    }
}
