package com.syrino.android.databinding

import android.view.View

/** View binding of a collection link attachment, whose component builds its views in code: the root view. */
class ComponentCollectionLinkAttachmentBinding private constructor(val root: View) {
    companion object {
        @JvmStatic
        fun bind(rootView: View): ComponentCollectionLinkAttachmentBinding = ComponentCollectionLinkAttachmentBinding(rootView)
    }
}
