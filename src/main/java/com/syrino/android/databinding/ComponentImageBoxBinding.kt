package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.syrino.android.R

/** View binding of res/layout/component_image_box.xml: the image box component: a rounded image, with a play icon for videos. */
class ComponentImageBoxBinding private constructor(
    val root: FrameLayout,
    val imageBoxImage: ImageView,
    val imageBoxPlayIcon: ImageView,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComponentImageBoxBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComponentImageBoxBinding {
            val root = inflater.inflate(R.layout.component_image_box, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout (it must hold every view with an id here). */
        @JvmStatic
        fun bind(rootView: View): ComponentImageBoxBinding {
            val imageBoxImage = required<ImageView>(rootView, R.id.image_box_image, "image_box_image")
            val imageBoxPlayIcon = required<ImageView>(rootView, R.id.image_box_play_icon, "image_box_play_icon")
            return ComponentImageBoxBinding(rootView as FrameLayout, imageBoxImage, imageBoxPlayIcon)
        }

        private fun <T : View> required(rootView: View, id: Int, name: String): T =
            rootView.findViewById(id) ?: throw NullPointerException("Missing required view with ID: $name")
    }
}
