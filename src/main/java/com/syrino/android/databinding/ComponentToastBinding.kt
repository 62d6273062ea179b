package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R

/** View binding of res/layout/component_toast.xml: the toast component: a short message in a rounded box. */
class ComponentToastBinding private constructor(
    val root: LinearLayout,
    val toastText: TextView,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComponentToastBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComponentToastBinding {
            val root = inflater.inflate(R.layout.component_toast, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout (it must hold every view with an id here). */
        @JvmStatic
        fun bind(rootView: View): ComponentToastBinding {
            val toastText = required<TextView>(rootView, R.id.toast_text, "toast_text")
            return ComponentToastBinding(rootView as LinearLayout, toastText)
        }

        private fun <T : View> required(rootView: View, id: Int, name: String): T =
            rootView.findViewById(id) ?: throw NullPointerException("Missing required view with ID: $name")
    }
}
