package com.syrino.android.databinding

import android.view.View

/** View binding of the settings label row: holds the component's root view. */
class ComponentSettingsLabelBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the component's built view. */
        @JvmStatic
        fun bind(rootView: View): ComponentSettingsLabelBinding = ComponentSettingsLabelBinding(rootView)
    }
}
