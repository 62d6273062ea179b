package com.syrino.android.databinding

import android.view.View

/** View binding of an event link attachment, whose component builds its views in code: the root view. */
class ComponentEventLinkAttachmentBinding private constructor(val root: View) {
    companion object {
        @JvmStatic
        fun bind(rootView: View): ComponentEventLinkAttachmentBinding = ComponentEventLinkAttachmentBinding(rootView)
    }
}
