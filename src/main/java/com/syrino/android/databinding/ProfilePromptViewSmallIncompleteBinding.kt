/*
 * Inflates the small profile prompt card that is not yet filled in and exposes its root and its
 * title view.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syrino.android.R
import com.syrino.android.ui.views.CustomTextView

/** View binding of res/layout/profile_prompt_view_small_incomplete.xml: a small profile prompt card not filled in yet, its title. */
class ProfilePromptViewSmallIncompleteBinding private constructor(
    val root: FrameLayout,
    val miniBuilderContentTextView: CustomTextView,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ProfilePromptViewSmallIncompleteBinding {
            val root = inflater.inflate(R.layout.profile_prompt_view_small_incomplete, parent, false)
            if (attachToParent) parent?.addView(root)
            // requireViewById throws IllegalArgumentException instead of returning null when the
            // title is missing. The cast throws ClassCastException unless the root is a
            // FrameLayout.
            return ProfilePromptViewSmallIncompleteBinding(root as FrameLayout, root.requireViewById<CustomTextView>(R.id.mini_builder_content_text_view))
        }
    }
}
