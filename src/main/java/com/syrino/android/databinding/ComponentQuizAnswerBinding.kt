/*
 * Wraps the quiz answer layout's views in typed fields: inflate builds the tree and hands it to
 * bind, which casts the root and looks up the icon and text by id. Both root and checkboxContainer
 * hold the same LinearLayout, the layout's root.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.syrino.android.R
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.IconView

/** View binding of res/layout/component_quiz_answer.xml: one choice of a quiz question in the results. */
class ComponentQuizAnswerBinding private constructor(
    val root: LinearLayout,
    val checkboxContainer: LinearLayout,
    val checkboxIcon: IconView,
    val checkboxText: CustomTextView,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComponentQuizAnswerBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComponentQuizAnswerBinding {
            // Passing parent with false lets the inflater give the root layout params fitting that
            // parent, without adding it yet.
            val root = inflater.inflate(R.layout.component_quiz_answer, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout. */
        @JvmStatic
        fun bind(rootView: View): ComponentQuizAnswerBinding {
            // Either !! throws NullPointerException when its id is absent from the tree.
            return ComponentQuizAnswerBinding(
                rootView as LinearLayout,
                rootView as LinearLayout,
                rootView.findViewById<IconView>(R.id.checkbox_icon)!!,
                rootView.findViewById<CustomTextView>(R.id.checkbox_text)!!,
            )
        }
    }
}
