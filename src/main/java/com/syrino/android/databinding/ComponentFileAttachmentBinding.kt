package com.syrino.android.databinding

import android.view.View

/** View binding of a file attachment, whose component builds its views in code: the root view. */
class ComponentFileAttachmentBinding private constructor(val root: View) {
    companion object {
        @JvmStatic
        fun bind(rootView: View): ComponentFileAttachmentBinding = ComponentFileAttachmentBinding(rootView)
    }
}
