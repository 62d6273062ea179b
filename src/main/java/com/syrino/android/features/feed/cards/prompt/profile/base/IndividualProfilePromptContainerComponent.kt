package com.syrino.android.features.feed.cards.prompt.profile.base

import android.content.Context
import android.view.View
import android.widget.TextView
import com.syrino.android.ui.components.Component

/** Holds one profile prompt card in the feed, showing the item it asks for. */
class IndividualProfilePromptContainerComponent(model: IndividualProfilePromptContainerModel) :
    Component<IndividualProfilePromptContainerModel>(model) {

    /** Redraws the card after its state changed. */
    fun updateState() {
        render()
    }

    override fun onCreateView(context: Context): View = TextView(context)

    override fun onRender(view: View) {
        val card = model.card
        (view as TextView).text = card.prompt.itemTypeText
        view.setOnClickListener {
            if (card.currentState == IndividualProfilePromptCard.STATE_INCOMPLETE) card.editProfileItem()
        }
    }
}
