package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.syrino.android.R

/** View binding of res/layout/view_progress_button.xml: a round image button that can show a spinner over its image. */
class ViewProgressButtonBinding private constructor(
    val root: FrameLayout,
    val progressButtonImage: ImageView,
    val progressButtonProgress: ProgressBar,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ViewProgressButtonBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewProgressButtonBinding {
            val root = inflater.inflate(R.layout.view_progress_button, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout (it must hold every view with an id here). */
        @JvmStatic
        fun bind(rootView: View): ViewProgressButtonBinding {
            val progressButtonImage = required<ImageView>(rootView, R.id.progress_button_image, "progress_button_image")
            val progressButtonProgress = required<ProgressBar>(rootView, R.id.progress_button_progress, "progress_button_progress")
            return ViewProgressButtonBinding(rootView as FrameLayout, progressButtonImage, progressButtonProgress)
        }

        private fun <T : View> required(rootView: View, id: Int, name: String): T =
            rootView.findViewById(id) ?: throw NullPointerException("Missing required view with ID: $name")
    }
}
