package com.syrino.android.features.feed.cards.prompt.profile.base.large

import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard

/** A large profile prompt card; after its transition it is complete. */
abstract class LargeIndividualPromptCard(prompt: PromptData, promptSet: ProfilePromptSetCard) :
    IndividualProfilePromptCard(prompt, promptSet) {

    /** The icon shown while the card is not filled in. */
    abstract val incompleteIconResId: Int

    /** The main action offered while the card is not filled in. */
    abstract val incompletePrimaryAction: ActionWithTitle

    /** The other action offered while the card is not filled in (e.g. skip). */
    abstract val incompleteSecondaryAction: ActionWithTitle

    /** Ends the transition state: the card is complete, and its set is redrawn. */
    fun clearTransitionState() {
        currentState = STATE_COMPLETE
        promptSet.onPromptsChanged?.run()
    }
}
