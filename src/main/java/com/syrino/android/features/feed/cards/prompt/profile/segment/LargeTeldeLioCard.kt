package com.syrino.android.features.feed.cards.prompt.profile.segment

import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import dispatch.ResultDispatcher
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import teldelio.LoadMoreLambda
import teldelio.SuggestedMembersFetchLambda

/** The large profile prompt asking for the user's segment of the primary custom field, with members suggested. */
class LargeTeldeLioCard(prompt: PromptData, promptSet: ProfilePromptSetCard) :
    IndividualProfilePromptCard(prompt, promptSet)
{
    /** The suggested members loaded so far and the paging of the rest. */
    val completeSuggestedMembersModel = LargeSegmentSuggestedMembersModel()

    /** The first page was asked for (once, however often the card is drawn). */
    private var firstPageAsked = false

    /** Draws the suggestions again in the card's latest view. */
    private var redraw: () -> Unit = {}

    /** The field's name, the members suggested and, while more follow, "See more members". */
    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> {
        val context = parent.context
        val card = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        fun draw() {
            card.removeAllViews()
            card.addView(TextView(context).apply { text = prompt.itemTypeText })
            card.addView(TextView(context).apply { text = completeSuggestedMembersModel.items.joinToString(", ") { it.person.fullName } })
            if (completeSuggestedMembersModel.nextPageLoadStrategy?.hasMore == true) card.addView(Button(context).apply {
                setText(R.string.suggested_members_more)
                setOnClickListener { scope().launch { LoadMoreLambda(this@LargeTeldeLioCard, MNAction { redraw() }) } }
            })
        }
        redraw = ::draw
        draw()
        if (!firstPageAsked) {
            firstPageAsked = true
            scope().launch { fetchFirstPage() }
        }
        return ViewComponent(card)
    }

    /** The first page, then the paging of the rest; a failed one leaves the card without suggestions. */
    private suspend fun fetchFirstPage() {
        val page = try { SuggestedMembersFetchLambda(completeSuggestedMembersModel) as ListData<MemberData> } catch (e: CommandError) { return }
        completeSuggestedMembersModel.items.addAll(page.items.map { Avatar.createForPerson(it) })
        completeSuggestedMembersModel.nextPageLoadStrategy = PageLoadStrategy(2, page.hasMore) { next ->
            val loaded = CompletableDeferred<PageLoadResult>()
            NetworkPresenter.getSpaceMembersBySegment(FragmentNavigator.subscriptionHandler, Network.current().primaryCustomField.id, next, 20,
                ResultDispatcher(completeSuggestedMembersModel, loaded, 28), { loaded.complete(PageLoadResult.Error(it)) })
            loaded.await()
        }
        redraw()
    }

    private fun scope() = MBApplication.getMainActivity().lifecycleScope
}
