package com.syrino.android.features.feed.cards.prompt.profile.base.large.complete

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.syrino.android.databinding.ViewProgressButtonBinding
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.ui.populators.ProgressButtonViewPopulator

/** A large prompt card's completed face: the round button marking it done. */
class LargeCompletePromptView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    class Binding(val builderCompleteImageView: ViewProgressButtonBinding)

    val binding = Binding(ViewProgressButtonBinding.inflate(LayoutInflater.from(context), this, true))

    /** Plays the check mark, which stays once it has played; a tap opens the item to edit it. */
    fun populateFromPrompt(card: LargeIndividualPromptCard) {
        val populator = ProgressButtonViewPopulator(binding.builderCompleteImageView.root)
        populator.showProgressBar(false).setCheckedCircleAnimation().startImageAnimation { populator.setCompletedCheckedCircle() }
        binding.builderCompleteImageView.root.setOnClickListener { card.editProfileItem() }
    }
}
