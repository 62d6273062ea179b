package com.syrino.android.features.feed.cards.prompt.profile.base.small

import android.graphics.Color
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptContainerComponent

/** A small profile prompt card; once its item is filled in it briefly shows a transition, then completes. */
open class SmallIndividualPromptCard(prompt: PromptData, promptSet: ProfilePromptSetCard) :
    IndividualProfilePromptCard(prompt, promptSet) {

    /** The prompt offered after this one, or null when this is the last. */
    var nextPrompt: IndividualProfilePromptCard? = null

    /** Runs when the title of the card, not yet filled in, is tapped. */
    open val incompleteTitleClickListener: MNAction = MNAction { editProfileItem() }

    /** The colour of the title while the card is not filled in. */
    open val incompleteTitleColor: Int
        get() = Color.DKGRAY

    /** The title while the card is not filled in: asks for the item. */
    open val incompleteTitleText: MNString
        get() = MNString.fromStringRes(R.string.small_builder_incomplete_title, prompt.itemTypeText)

    /**
     * Runs the end of the transition state: it is given the action that moves on and decides when
     * to run it. Null to move on after a short delay.
     */
    var transitionAction: MNConsumer<MNAction>? = null

    /** The component showing this card, redrawn when the card's state changes. */
    var container: IndividualProfilePromptContainerComponent? = null

    val isTransitionState: Boolean
        get() = currentState == STATE_TRANSITION

    /** Ends the transition state: the card is complete. With [redraw], its component is redrawn. */
    fun clearTransitionState(redraw: Boolean) {
        currentState = STATE_COMPLETE
        if (redraw) container?.updateState()
    }
}
