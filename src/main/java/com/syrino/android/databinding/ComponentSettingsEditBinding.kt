package com.syrino.android.databinding

import android.view.View

/** View binding of the settings edit row: holds the component's root view. */
class ComponentSettingsEditBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the component's built view. */
        @JvmStatic
        fun bind(rootView: View): ComponentSettingsEditBinding = ComponentSettingsEditBinding(rootView)
    }
}
