package com.syrino.android.databinding

import android.view.View

/** View binding of an image attachment, whose component builds its views in code: the root view. */
class ComponentImageAttachmentBinding private constructor(val root: View) {
    companion object {
        @JvmStatic
        fun bind(rootView: View): ComponentImageAttachmentBinding = ComponentImageAttachmentBinding(rootView)
    }
}
