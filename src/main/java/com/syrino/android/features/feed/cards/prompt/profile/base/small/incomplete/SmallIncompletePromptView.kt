/*
 * Shows the incomplete state of a small profile prompt card as a single colored HTML title.
 * Tapping anywhere on the view opens the card's item editor.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.small.incomplete

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.databinding.ProfilePromptViewSmallIncompleteBinding
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard

@StabilityInferred(parameters = 0)
class SmallIncompletePromptView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
  val binding = ProfilePromptViewSmallIncompleteBinding.inflate(LayoutInflater.from(context), this, true)

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // The width comes from the same card-wide spec that SmallCompletePromptView uses.
    super.onMeasure(IndividualProfilePromptCard.getWidthMeasureSpec(this), heightMeasureSpec)
  }

  fun populateFromPrompt(card: SmallIndividualPromptCard) {
    binding.miniBuilderContentTextView.apply {
      setTextColor(card.incompleteTitleColor)
      // The title is resolved with this view's context before it is set as HTML.
      setTextAsHtml(card.incompleteTitleText.get(context), false)
    }

    // The listener sits on the root, so a tap anywhere in the card edits the item.
    binding.root.setOnClickListener { card.editProfileItem() }
  }
}
