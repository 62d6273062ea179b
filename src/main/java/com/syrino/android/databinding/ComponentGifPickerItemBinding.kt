/*
 * Inflates one GIF picker item and binds its FrameLayout root, the GIF image and the error icon,
 * each found by id. The lookups run before the root cast, so a layout lacking either id fails with
 * a NullPointerException that names it, before any ClassCastException.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.syrino.android.R

/** View binding of res/layout/component_gif_picker_item.xml: one GIF of the GIF picker. */
class ComponentGifPickerItemBinding private constructor(
    val root: FrameLayout,
    val gifImage: ImageView,
    val errorLoadingIcon: ImageView,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComponentGifPickerItemBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComponentGifPickerItemBinding {
            val root = inflater.inflate(R.layout.component_gif_picker_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout (it must hold every view with an id here). */
        @JvmStatic
        fun bind(rootView: View): ComponentGifPickerItemBinding {
            val gifImage = required<ImageView>(rootView, R.id.gif_image, "gif_image")
            val errorLoadingIcon = required<ImageView>(rootView, R.id.error_loading_icon, "error_loading_icon")
            return ComponentGifPickerItemBinding(rootView as FrameLayout, gifImage, errorLoadingIcon)
        }

        /**
         * findViewById searches rootView and its descendants; a null result becomes a
         * NullPointerException carrying the id's name, for example "Missing required view with ID:
         * gif_image".
         */
        private fun <T : View> required(rootView: View, id: Int, name: String): T =
            rootView.findViewById(id) ?: throw NullPointerException("Missing required view with ID: $name")
    }
}
