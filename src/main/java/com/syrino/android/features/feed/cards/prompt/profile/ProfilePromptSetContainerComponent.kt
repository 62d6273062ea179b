package com.syrino.android.features.feed.cards.prompt.profile

import android.content.Context
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptContainerComponent
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptContainerModel
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.ui.components.Component

/** The feed card showing the user's profile prompts side by side, in a row that scrolls sideways. */
class ProfilePromptSetContainerComponent(model: ProfilePromptSetContainerModel) : Component<ProfilePromptSetContainerModel>(model) {

    override fun onCreateView(context: Context): View = HorizontalScrollView(context).apply {
        addView(LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL })
    }

    override fun onRender(view: View) {
        val row = (view as HorizontalScrollView).getChildAt(0) as LinearLayout
        row.removeAllViews()
        // Each prompt shows in its own card, drawn for the state it is in.
        model.promptSet.onPromptsChanged = MNAction { render() }
        model.promptSet.prompts.forEach { prompt ->
            val card = IndividualProfilePromptContainerComponent(IndividualProfilePromptContainerModel(prompt))
            if (prompt is SmallIndividualPromptCard) prompt.container = card
            row.addView(card.createView(row.context))
            card.render()
        }
    }
}
