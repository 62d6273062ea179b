/*
 * Lists a poll's choices as buttons stacked vertically. The buttons are built once, when the view
 * is created, and each gets a ViewClickListener made from this component, its choice and the value
 * 1.
 */
package com.syrino.android.features.feed.components.polls

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import app.badges.ViewClickListener
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A poll's answers, one button each; a tap goes to [onChoiceClick] unless the model is busy. */
class PollMultipleChoiceComponent(model: Model) : BaseComponent<PollMultipleChoiceComponent, PollMultipleChoiceComponent.Model>(model) {
    /**
     * The choices are fixed when the model is made; the empty default gives no buttons.
     */
    class Model(val choices: List<ChoiceData> = emptyList()) : BaseComponentModel<Model>()

    /**
     * Set after construction; PollComposite sets it to a PollVote for its poll.
     */
    var onChoiceClick: MNBiConsumer<PollMultipleChoiceComponent, ChoiceData>? = null

    override fun onCreateView(context: Context): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        model.choices.forEach { choice ->
            addView(Button(context).apply { text = choice.text; setOnClickListener(ViewClickListener(this@PollMultipleChoiceComponent, choice, 1)) })
        }
    }
}
