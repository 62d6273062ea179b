package prompts

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard

/** Ends [card]'s transition state: the card turns complete and its component is redrawn. */
class PromptTransitionAction(private val card: SmallIndividualPromptCard) : MNAction {
    override fun runThrows() {
        card.clearTransitionState(true)
    }
}
