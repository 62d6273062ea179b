/*
 * Inflates or binds the completed small profile prompt card and exposes its views as typed fields.
 * Both inflate overloads end in bind. bind finds each child by id, passes the included progress
 * button's view to ViewProgressButtonBinding.bind, and only then casts the root to LinearLayout. A
 * missing id throws NullPointerException naming that id, before the root's type is ever checked.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.ui.views.ActionTitleTextView

/** View binding of res/layout/profile_prompt_view_small_complete.xml: the completed state of a small profile prompt card: a check mark, a text with its action and the next prompt button. */
class ProfilePromptViewSmallCompleteBinding private constructor(
    val root: LinearLayout,
    val smallBuilderCheckmarkImageView: FrameLayout,
    val smallBuilderCompleteImageView: ViewProgressButtonBinding,
    val smallBuilderCompleteTextView: ActionTitleTextView,
    val smallBuilderNextPrompt: TextView,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ProfilePromptViewSmallCompleteBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ProfilePromptViewSmallCompleteBinding {
            // The parent is passed only so the root gets layout params from it. Attaching happens
            // on the next line, so with a null parent, attachToParent adds nothing.
            val root = inflater.inflate(R.layout.profile_prompt_view_small_complete, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout (it must hold every view with an id here). */
        @JvmStatic
        fun bind(rootView: View): ProfilePromptViewSmallCompleteBinding {
            val smallBuilderCheckmarkImageView = required<FrameLayout>(rootView, R.id.small_builder_checkmark_image_view, "small_builder_checkmark_image_view")
            // The included view must itself be a FrameLayout holding progress_button_image and
            // progress_button_progress, because ViewProgressButtonBinding.bind requires both.
            val smallBuilderCompleteImageView = ViewProgressButtonBinding.bind(required<View>(rootView, R.id.small_builder_complete_image_view, "small_builder_complete_image_view"))
            val smallBuilderCompleteTextView = required<ActionTitleTextView>(rootView, R.id.small_builder_complete_text_view, "small_builder_complete_text_view")
            val smallBuilderNextPrompt = required<TextView>(rootView, R.id.small_builder_next_prompt, "small_builder_next_prompt")
            return ProfilePromptViewSmallCompleteBinding(rootView as LinearLayout, smallBuilderCheckmarkImageView, smallBuilderCompleteImageView, smallBuilderCompleteTextView, smallBuilderNextPrompt)
        }

        /**
         * The name is used only in the error message. The view's type is not checked here, so a
         * view of the wrong type fails with ClassCastException where the caller stores it.
         */
        private fun <T : View> required(rootView: View, id: Int, name: String): T =
            rootView.findViewById(id) ?: throw NullPointerException("Missing required view with ID: $name")
    }
}
