package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.syrino.android.R

/** View binding of res/layout/component_image.xml: the image component: the image and an icon (e.g. play) over it. */
class ComponentImageBinding private constructor(
    val root: FrameLayout,
    val imageView: ImageView,
    val imageIcon: ImageView,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComponentImageBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComponentImageBinding {
            val root = inflater.inflate(R.layout.component_image, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout (it must hold every view with an id here). */
        @JvmStatic
        fun bind(rootView: View): ComponentImageBinding {
            val imageView = required<ImageView>(rootView, R.id.image_view, "image_view")
            val imageIcon = required<ImageView>(rootView, R.id.image_icon, "image_icon")
            return ComponentImageBinding(rootView as FrameLayout, imageView, imageIcon)
        }

        private fun <T : View> required(rootView: View, id: Int, name: String): T =
            rootView.findViewById(id) ?: throw NullPointerException("Missing required view with ID: $name")
    }
}
