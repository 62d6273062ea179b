package com.syrino.android.features.feed.cards.prompt.profile.base.large.transition

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard

/** A large prompt card's face while it moves from incomplete to complete. */
class LargeTransitionPromptView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    class Binding(val root: FrameLayout)

    val binding = Binding(this)

    /** Shows a spinner while the filled-in item is saved; the card then completes. */
    fun populateFromPrompt(card: LargeIndividualPromptCard) {
        binding.root.removeAllViews()
        binding.root.addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        binding.root.postDelayed({ card.clearTransitionState() }, 1_000L)
    }
}
