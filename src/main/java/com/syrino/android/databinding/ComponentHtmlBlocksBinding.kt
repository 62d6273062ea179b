package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.syrino.android.R

/** View binding of res/layout/component_html_blocks.xml: the HTML blocks component; its blocks are added to the root. */
class ComponentHtmlBlocksBinding private constructor(
    val root: LinearLayout,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComponentHtmlBlocksBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComponentHtmlBlocksBinding {
            val root = inflater.inflate(R.layout.component_html_blocks, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout. */
        @JvmStatic
        fun bind(rootView: View): ComponentHtmlBlocksBinding {
            return ComponentHtmlBlocksBinding(rootView as LinearLayout)
        }
    }
}
