package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.syrino.android.R

/** View binding of res/layout/component_split_container_vertical.xml: the vertical split container component: a top and a bottom part. */
class ComponentSplitContainerVerticalBinding private constructor(
    val root: LinearLayout,
    val splitTop: LinearLayout,
    val splitBottom: LinearLayout,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComponentSplitContainerVerticalBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComponentSplitContainerVerticalBinding {
            val root = inflater.inflate(R.layout.component_split_container_vertical, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout (it must hold every view with an id here). */
        @JvmStatic
        fun bind(rootView: View): ComponentSplitContainerVerticalBinding {
            val splitTop = required<LinearLayout>(rootView, R.id.split_top, "split_top")
            val splitBottom = required<LinearLayout>(rootView, R.id.split_bottom, "split_bottom")
            return ComponentSplitContainerVerticalBinding(rootView as LinearLayout, splitTop, splitBottom)
        }

        private fun <T : View> required(rootView: View, id: Int, name: String): T =
            rootView.findViewById(id) ?: throw NullPointerException("Missing required view with ID: $name")
    }
}
