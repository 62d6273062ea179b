/*
 * Binds component_edit: bind casts the root to a LinearLayout, and the constructor resolves every
 * child property with requireViewById while the binding is built. Each inflate path therefore
 * fails at construction, not at first use, if the layout lacks any of these ids.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.MBEditText

/** View binding of res/layout/component_edit.xml: the edit (text field) component. */
class ComponentEditBinding private constructor(
    val root: LinearLayout,
) {
    /** The floating label above the field, shown once something is typed. */
    val floatLayout: LinearLayout = root.requireViewById<LinearLayout>(R.id.float_layout)
    /**
     * Property initializers run top to bottom, so the lookups happen in declaration order and the
     * first missing id stops construction with an exception.
     */
    val fieldFloatLabel: TextView = root.requireViewById<TextView>(R.id.field_float_label)
    val fieldInput: MBEditText = root.requireViewById<MBEditText>(R.id.field_input)
    /** The hint over the empty field. */
    val fieldHint: TextView = root.requireViewById<TextView>(R.id.field_hint)
    val fieldIconRight: ImageView = root.requireViewById<ImageView>(R.id.field_icon_right)
    val fieldMessages: LinearLayout = root.requireViewById<LinearLayout>(R.id.field_messages)
    val fieldMessageLeft: TextView = root.requireViewById<TextView>(R.id.field_message_left)
    /** The characters still allowed. */
    val fieldInputLimit: CustomTextView = root.requireViewById<CustomTextView>(R.id.field_input_limit)
    val fieldMessageRight: TextView = root.requireViewById<TextView>(R.id.field_message_right)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComponentEditBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComponentEditBinding {
            // Inflating unattached returns the edit view itself, which bind needs; a non-null
            // parent still provides its layout params.
            val root = inflater.inflate(R.layout.component_edit, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout. */
        @JvmStatic
        fun bind(rootView: View): ComponentEditBinding {
            // The cast runs before the constructor, so a wrong root type throws ClassCastException
            // before any child lookup.
            return ComponentEditBinding(rootView as LinearLayout)
        }
    }
}
