/*
 * Wraps the horizontal split container layout, exposing only its LinearLayout root; any children
 * are reached through root. Both inflate overloads return through bind, which can also wrap a tree
 * inflated elsewhere if its root is a LinearLayout.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.syrino.android.R

/** View binding of res/layout/component_split_container.xml: the horizontal split container component. */
class ComponentSplitContainerBinding private constructor(
    val root: LinearLayout,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComponentSplitContainerBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComponentSplitContainerBinding {
            // parent is given but not attached, so the root gets layout params fitting parent.
            val root = inflater.inflate(R.layout.component_split_container, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout. */
        @JvmStatic
        fun bind(rootView: View): ComponentSplitContainerBinding {
            return ComponentSplitContainerBinding(rootView as LinearLayout)
        }
    }
}
