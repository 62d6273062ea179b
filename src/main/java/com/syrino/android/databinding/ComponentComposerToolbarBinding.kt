package com.syrino.android.databinding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.syrino.android.R

/** View binding of res/layout/component_composer_toolbar.xml: the hashtag button with its tip mark and "Make it better". */
class ComponentComposerToolbarBinding private constructor(
    val root: LinearLayout,
    val hashtagButtonFrame: FrameLayout,
    val hashtagButtonCoachmark: View,
    val makeItBetterButton: Button,
) {
    companion object {
        /** Binds [rootView], a view inflated from the layout. */
        @JvmStatic
        fun bind(rootView: View): ComponentComposerToolbarBinding = ComponentComposerToolbarBinding(rootView as LinearLayout,
            rootView.findViewById<FrameLayout>(R.id.hashtag_button_frame)!!, rootView.findViewById<View>(R.id.hashtag_button_coachmark)!!,
            rootView.findViewById<Button>(R.id.make_it_better_button)!!)
    }
}
