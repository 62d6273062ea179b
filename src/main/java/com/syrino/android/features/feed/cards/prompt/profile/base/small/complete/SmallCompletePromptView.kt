/*
 * Shows the completed or transitioning state of a small profile prompt card as a checkmark image
 * plus a text action. populateFromPrompt sets up the single ProgressButtonViewPopulator and then
 * branches on isTransitionState. The transition branch shows a spinner and hands a continuation to
 * transitionAction, or posts it after 1000 ms when there is none. The other branch animates the
 * checkmark and ends in showCompleted.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.small.complete

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.databinding.ProfilePromptViewSmallCompleteBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.safePost
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.ui.populators.ProgressButtonViewPopulator

@StabilityInferred(parameters = 0)
class SmallCompletePromptView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
  /**
   * Inflated with attachToParent true, so the layout becomes this frame's child while the view is
   * being constructed.
   */
  val binding = ProfilePromptViewSmallCompleteBinding.inflate(LayoutInflater.from(context), this, true)

  /**
   * Built on first use from the binding's checkmark image; populateFromPrompt and showCompleted
   * share this one instance.
   */
  private val buttonPopulator: ProgressButtonViewPopulator by lazy {
    ProgressButtonViewPopulator(binding.smallBuilderCheckmarkImageView)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // The width spec is replaced by the card-wide one, and the height spec passes through
    // unchanged.
    super.onMeasure(IndividualProfilePromptCard.getWidthMeasureSpec(this), heightMeasureSpec)
  }

  fun populateFromPrompt(card: SmallIndividualPromptCard) {
    // This baseline runs on every call before branching: the progress bar is hidden, its sizes
    // come from dimens, and its color is white or black through ifDarkLight.
    buttonPopulator
      .setImageSize(R.dimen.small_builder_checkmark_button_size)
      .showProgressBar(false)
      .setProgressBarSize(R.dimen.small_builder_checkmark_button_loadingbar_size)
      .setProgressBarColorId(ifDarkLight(R.color.white_100, R.color.primary_md_black))

    if (card.isTransitionState) {
      buttonPopulator.showProgressBar(true)

      binding.smallBuilderCompleteTextView
        .setActionWithTitle(ActionWithTitle(
          R.string.tab_your_profile,
          dispatch { NowPrompt.goToProfile() })
        )
      binding.smallBuilderNextPrompt
        .gone()

      // This is the next step once the transition ends: launch the card's next prompt in this
      // view's fragment, or go to the profile when nextPrompt is null.
      val promptCompleteCallback: MNAction = MNAction {
        card.nextPrompt?.launchPrompt(getFragment()) ?: NowPrompt.goToProfile()
      }

      // Without a transition action, run the callback after a short delay
      card.transitionAction
        ?.accept(promptCompleteCallback)
        ?: binding.root.safePost({ promptCompleteCallback.invoke() }, 1_000L)
    } else {
      // showCompleted is passed as the animation's callback, so the checkmark is left in its
      // completed circle.
      buttonPopulator
        .setCheckedCircleAnimation()
        .startImageAnimation(::showCompleted)

      binding.smallBuilderCompleteTextView
        .setActionWithTitle(ActionWithTitle(
          MNString.fromStringRes(R.string.small_builder_completed_title, card.prompt.itemTypeText)) { card.editProfileItem() })
      binding.smallBuilderNextPrompt
        .gone()
    }
  }

  fun showCompleted() {
    buttonPopulator.setCompletedCheckedCircle()
  }

  companion object {
    @JvmStatic
    fun showCompleted(view: SmallCompletePromptView) = view.showCompleted()
  }
}
