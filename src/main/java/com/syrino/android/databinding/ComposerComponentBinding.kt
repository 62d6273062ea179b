/*
 * Wraps the inflated composer layout so callers reach the body field, its characters-left counter,
 * the link spinner and the link preview as typed fields. Each view is looked up once, when bind
 * builds the binding.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.features.content.composer.views.ComposerEditText

/** View binding of res/layout/composer_component.xml: the body field, its characters-left counter, the link spinner and preview. */
class ComposerComponentBinding private constructor(
    val root: LinearLayout,
    val contentEditText: ComposerEditText,
    val contentInputLimit: TextView,
    val linkSpinner: ProgressBar,
    val linkPreview: TextView,
) {
    companion object {
        /**
         * Inflates with no parent, so the root's layout_* attributes are not turned into layout
         * params. A missing id throws NullPointerException, and a root that is not a LinearLayout
         * throws ClassCastException.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComposerComponentBinding = bind(inflater.inflate(R.layout.composer_component, null, false))

        /** Binds [rootView], a view inflated from the layout. */
        @JvmStatic
        fun bind(rootView: View): ComposerComponentBinding = ComposerComponentBinding(
            rootView as LinearLayout, rootView.findViewById<ComposerEditText>(R.id.content_edit_text)!!,
            rootView.findViewById<TextView>(R.id.content_input_limit)!!, rootView.findViewById<ProgressBar>(R.id.link_spinner)!!,
            rootView.findViewById<TextView>(R.id.link_preview)!!)
    }
}
