/*
 * Wraps the search bar layout, whose root is itself the EditText, so the binding exposes just that
 * field. The one-argument inflate delegates with a null parent and no attaching; the
 * three-argument form inflates, optionally adds the view to parent, then binds.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.syrino.android.R

/** View binding of res/layout/component_search_bar.xml: the search bar component. */
class ComponentSearchBarBinding private constructor(
    val root: EditText,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComponentSearchBarBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComponentSearchBarBinding {
            val root = inflater.inflate(R.layout.component_search_bar, parent, false)
            // A null parent with attachToParent true skips adding.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout. */
        @JvmStatic
        fun bind(rootView: View): ComponentSearchBarBinding {
            return ComponentSearchBarBinding(rootView as EditText)
        }
    }
}
