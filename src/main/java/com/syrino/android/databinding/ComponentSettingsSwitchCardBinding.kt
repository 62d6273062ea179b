package com.syrino.android.databinding

import android.view.View

/** View binding of the settings switch card: holds the component's root view. */
class ComponentSettingsSwitchCardBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the component's built view. */
        @JvmStatic
        fun bind(rootView: View): ComponentSettingsSwitchCardBinding = ComponentSettingsSwitchCardBinding(rootView)
    }
}
