package com.syrino.android.features.feed.cards.prompt.profile.base.large.complete

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.syrino.android.databinding.ViewProgressButtonBinding

/** A large prompt card's completed face: the round button marking it done. */
class LargeCompletePromptView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    class Binding(val builderCompleteImageView: ViewProgressButtonBinding)

    val binding = Binding(ViewProgressButtonBinding.inflate(LayoutInflater.from(context), this, true))
}
