package com.syrino.android.features.feed.cards.prompt.profile.base

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.ui.bindings.ComponentLambda
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.ui.components.Component
import prompts.PromptTransitionAction

/** Holds one profile prompt card in the feed, showing the item it asks for. */
class IndividualProfilePromptContainerComponent(model: IndividualProfilePromptContainerModel) :
    Component<IndividualProfilePromptContainerModel>(model) {

    /** Redraws the card after its state changed. */
    fun updateState() {
        render()
    }

    override fun onCreateView(context: Context): View = FrameLayout(context)

    /** Shows the card's component for the state it is in. */
    override fun onRender(view: View) {
        val frame = view as FrameLayout
        frame.removeAllViews()
        val component = model.card.getComponentForState(model.card.currentState, frame)
        frame.addView(component.createView(frame.context))
        // A small card in its transition completes a moment later (ComponentLambda 21); a large one's transition view ends it.
        (model.card as? SmallIndividualPromptCard)?.takeIf { it.isTransitionState }?.let { frame.postDelayed({ ComponentLambda(PromptTransitionAction(it), 21)() }, 1_000L) }
    }
}
