/*
 * Supplies the bio prompt's content for a small profile prompt card. It provides a title tap that
 * opens details and chooses between the small complete and incomplete views, each filled from this
 * card.
 */
package com.syrino.android.features.feed.cards.prompt.profile.bio

import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.small.incomplete.SmallIncompletePromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Implementation of [SmallIndividualPromptCard] which customizes visual content for the bio prompt
 */
@StabilityInferred(parameters = 0)
class SmallBioPromptCard(prompt: PromptData, promptSet: ProfilePromptSetCard) : SmallIndividualPromptCard(prompt, promptSet) {
  /**
   * Tapping the incomplete title opens the details through openDetails.
   */
  override val incompleteTitleClickListener: MNAction = MNAction { openDetails() }

  /**
   * Any currentState other than 3, including 2, falls through to the incomplete view. The complete
   * view then decides from isTransitionState whether to show the transition or the finished
   * display.
   */
  override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> {
    // 3 is the complete state
    return if (currentState == 3) {
      // A new view is built on every call, so its contents come only from this card.
      ViewComponent(SmallCompletePromptView(parent.context)).also {
        (androidx.versionedparcelable.a_2.i(parent, it) as SmallCompletePromptView)
          .populateFromPrompt(this)
      }
    } else {
      ViewComponent(SmallIncompletePromptView(parent.context)).also {
        (androidx.versionedparcelable.a_2.i(parent, it) as SmallIncompletePromptView)
          .populateFromPrompt(this)
      }
    }
  }
}
