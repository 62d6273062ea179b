package com.syrino.android.features.feed.components.polls

import app.dispatch.DispatchAction
import app.dispatch.SwitchActionRunner
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.data.json.PollChoiceData
import com.syrino.android.features.content.polls.data.PollChoice
import com.syrino.android.features.content.polls.data.PollChoices
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** A poll in a feed post. */
class PollComposite(model: PollModel = PollModel()) : BaseCompositeComponent<PollComposite, PollModel>(model) {

    /** The component showing the poll; its model is the [PollModel]. */
    val pollComponent: BaseComponent<*, *>
        get() = this

    /** The poll's card: its choices, and the member's vote once given. */
    var card: PollCard? = null

    /** The choice voted for last, once the vote was sent. */
    var votedChoice: com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData? = null
        private set

    /** The vote for [choice] was sent: the poll shows it and is no longer busy. */
    fun onVoteSubmitted(choice: com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData) {
        votedChoice = choice
        model.markIdle()
        model.markDirty()
    }

    /** The choices to vote for until the member voted; then each choice's share of the votes. */
    override fun onPopulateView() {
        val card = card ?: return
        clearAllComponents()
        if (card.votedChoiceId == null) {
            val choices = card.choices.rawDataList.map { PollChoice().apply { id = it.id.toString(); setText(it.text) } }
            addComponent(PollMultipleChoiceComponent(PollMultipleChoiceComponent.Model(choices)).apply { onChoiceClick = PollVote(this@PollComposite) })
        } else {
            val total = card.choices.rawDataList.sumOf { it.votes }
            card.choices.rawDataList.forEach {
                addComponent(PollPercentageComponent(PollPercentageComponent.Model(it.text, if (total == 0) 0 else it.votes * 100 / total)))
            }
        }
    }
}

/**
 * Sends the member's vote for a tapped choice; the choices ignore taps meanwhile. Once saved the
 * card takes the new counts and the poll shows them (SwitchActionRunner 5); a refused vote puts
 * the poll back as it was (DispatchAction 5) and says why.
 */
class PollVote(private val poll: PollComposite) : MNBiConsumer<PollMultipleChoiceComponent, ChoiceData> {
    override fun accept(first: PollMultipleChoiceComponent, second: ChoiceData) {
        val component = first
        val choice = second
        val card = poll.card ?: return
        val body = ChoiceBodyData(choice.id.toLong())
        component.model.markBusy()
        poll.model.markBusy()
        NetworkPresenter.votePoll(null, card.postId, body, MNConsumer<ArrayList<PollChoiceData>> {
            card.choices = PollChoices(it)
            card.votedChoiceId = body.choiceId
            SwitchActionRunner(poll, body, 5).run()
        }, MNConsumer<CommandError> {
            component.model.markIdle()
            DispatchAction(poll, 5).run()
            ToastUtil.showDefault(it.message ?: "")
        })
    }
}
