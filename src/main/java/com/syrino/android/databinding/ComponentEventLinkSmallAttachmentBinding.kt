package com.syrino.android.databinding

import android.view.View

/** View binding of a small event link attachment, whose component builds its views in code: the root view. */
class ComponentEventLinkSmallAttachmentBinding private constructor(val root: View) {
    companion object {
        @JvmStatic
        fun bind(rootView: View): ComponentEventLinkSmallAttachmentBinding = ComponentEventLinkSmallAttachmentBinding(rootView)
    }
}
