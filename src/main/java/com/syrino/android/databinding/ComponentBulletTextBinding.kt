package com.syrino.android.databinding

import android.view.View

/** View binding of a bulleted line, whose component builds its views in code: the root view. */
class ComponentBulletTextBinding private constructor(val root: View) {
    companion object {
        @JvmStatic
        fun bind(rootView: View): ComponentBulletTextBinding = ComponentBulletTextBinding(rootView)
    }
}
