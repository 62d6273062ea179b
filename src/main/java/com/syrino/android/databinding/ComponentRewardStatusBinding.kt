/*
 * Gives typed access to the reward status layout, whose only bound view is its LinearLayout root.
 * Both inflate overloads end in bind, so a tree from either path, or one inflated elsewhere, is
 * wrapped the same way.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.syrino.android.R

/** View binding of res/layout/component_reward_status.xml: the invite screen's reward status. */
class ComponentRewardStatusBinding private constructor(
    val root: LinearLayout,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComponentRewardStatusBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComponentRewardStatusBinding {
            val root = inflater.inflate(R.layout.component_reward_status, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout. */
        @JvmStatic
        fun bind(rootView: View): ComponentRewardStatusBinding {
            // Throws ClassCastException when the root is not a LinearLayout, as when a tree from a
            // different layout is passed.
            return ComponentRewardStatusBinding(rootView as LinearLayout)
        }
    }
}
