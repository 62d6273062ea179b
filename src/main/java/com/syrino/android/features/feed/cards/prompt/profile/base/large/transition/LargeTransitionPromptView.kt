package com.syrino.android.features.feed.cards.prompt.profile.base.large.transition

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A large prompt card's face while it moves from incomplete to complete. */
class LargeTransitionPromptView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    class Binding(val root: FrameLayout)

    val binding = Binding(this)
}
