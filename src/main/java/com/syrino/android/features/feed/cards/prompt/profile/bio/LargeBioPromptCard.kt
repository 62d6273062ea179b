/*
 * Supplies the bio prompt's content for a large profile prompt card. For the incomplete state it
 * provides an icon, a primary action that leads to bio details and a skip action.
 * getComponentForState maps the card's currentState to one of three views, wraps that view in a
 * ViewComponent and fills it from this card.
 */
package com.syrino.android.features.feed.cards.prompt.profile.bio

import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.complete.LargeCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.incomplete.LargeIncompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.transition.LargeTransitionPromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.NowPrompt
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.dispatch
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Implementation of [LargeIndividualPromptCard] which customizes visual content for the bio prompt
 */
@StabilityInferred(parameters = 0)
class LargeBioPromptCard(
  prompt: PromptData,
  promptSet: ProfilePromptSetCard,
) : LargeIndividualPromptCard(prompt, promptSet) {
  override val incompleteIconResId: Int = R.drawable.ic_sorted_list_small

  /**
   * The primary action wraps the bio navigation in dispatch, as the small complete view does for
   * its profile link.
   */
  override val incompletePrimaryAction: ActionWithTitle =
    ActionWithTitle(R.string.your_details, dispatch { NowPrompt.bio() })

  /**
   * The secondary action skips this card through its own skip method.
   */
  override val incompleteSecondaryAction: ActionWithTitle =
    ActionWithTitle(R.string.skip) { this.skip() }

  override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> {
    // The choice depends on currentState: 2 gives the transition view, 3 gives the complete view,
    // and any other value falls through to the incomplete view.
    return when (currentState) {
      // Transition state
      2 -> {
        ViewComponent(LargeTransitionPromptView(parent.context)).also {
          (androidx.versionedparcelable.a_2.i(parent, it) as LargeTransitionPromptView)
            .populateFromPrompt(this)
        }
      }
      // Complete state
      3 -> {
        ViewComponent(LargeCompletePromptView(parent.context)).also {
          (androidx.versionedparcelable.a_2.i(parent, it) as LargeCompletePromptView)
            .populateFromPrompt(this)
        }
      }
      else -> {
        ViewComponent(LargeIncompletePromptView(parent.context)).also {
          (androidx.versionedparcelable.a_2.i(parent, it) as LargeIncompletePromptView)
            .populateFromPrompt(this)
        }
      }
    }
  }
}
