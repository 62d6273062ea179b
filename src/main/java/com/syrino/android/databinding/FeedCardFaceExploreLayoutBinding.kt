package com.syrino.android.databinding

import android.view.View

/** View binding of the feed's face explorer card, whose component builds its views in code: the root view. */
class FeedCardFaceExploreLayoutBinding private constructor(val root: View) {
    companion object {
        @JvmStatic
        fun bind(rootView: View): FeedCardFaceExploreLayoutBinding = FeedCardFaceExploreLayoutBinding(rootView)
    }
}
