package com.syrino.android.databinding

import android.view.View
import android.view.ViewGroup
import android.widget.ViewAnimator

/** View binding of the composer toolbar's option menu: holds the menu's root view. */
class ComponentComposerToolbarOptionMenuBinding private constructor(val root: View) {

    /** Switches between the root menu and its submenus: the root view's first child. */
    val menuViewAnimator: ViewAnimator
        get() = (root as ViewGroup).getChildAt(0) as ViewAnimator

    companion object {
        /** Binds [rootView], the menu's built view. */
        @JvmStatic
        fun bind(rootView: View): ComponentComposerToolbarOptionMenuBinding = ComponentComposerToolbarOptionMenuBinding(rootView)
    }
}
