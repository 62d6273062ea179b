/*
 * Binds component_composer_bar_disabled and exposes only its LinearLayout root; inflate builds the
 * view, attaches it to parent if asked, then wraps it through bind.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.syrino.android.R

/** View binding of res/layout/component_composer_bar_disabled.xml: the chat composer bar when sending is not allowed. */
class ComponentComposerBarDisabledBinding private constructor(
    val root: LinearLayout,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComponentComposerBarDisabledBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComponentComposerBarDisabledBinding {
            // With attach false, inflate returns the bar view instead of parent, so bind receives
            // the right root; a given parent still supplies layout params.
            val root = inflater.inflate(R.layout.component_composer_bar_disabled, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout. */
        @JvmStatic
        fun bind(rootView: View): ComponentComposerBarDisabledBinding {
            // Throws ClassCastException for a root that is not a LinearLayout.
            return ComponentComposerBarDisabledBinding(rootView as LinearLayout)
        }
    }
}
