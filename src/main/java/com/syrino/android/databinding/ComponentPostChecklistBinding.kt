package com.syrino.android.databinding

import android.view.View

/** View binding of the welcome checklist's post card: holds the component's root view. */
class ComponentPostChecklistBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the component's built view. */
        @JvmStatic
        fun bind(rootView: View): ComponentPostChecklistBinding = ComponentPostChecklistBinding(rootView)
    }
}
