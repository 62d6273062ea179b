package com.syrino.android.databinding

import android.view.View

/** View binding of the composer toolbar's option menu: holds the menu's root view. */
class ComponentComposerToolbarOptionMenuBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the menu's built view. */
        @JvmStatic
        fun bind(rootView: View): ComponentComposerToolbarOptionMenuBinding = ComponentComposerToolbarOptionMenuBinding(rootView)
    }
}
