package com.syrino.android.features.feed.components.polls

import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** A poll in a feed post. */
class PollComposite(model: PollModel = PollModel()) : BaseCompositeComponent<PollComposite, PollModel>(model) {

    /** The component showing the poll; its model is the [PollModel]. */
    val pollComponent: BaseComponent<*, *>
        get() = this

    /** The choice voted for last, once the vote was sent. */
    var votedChoice: com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData? = null
        private set

    /** The vote for [choice] was sent: the poll shows it and is no longer busy. */
    fun onVoteSubmitted(choice: com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData) {
        votedChoice = choice
        model.markIdle()
        model.markDirty()
    }
}
