package com.syrino.android.features.content.polls.views.fragments.lists

import android.os.Bundle
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PollChoiceData
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.fragments.MBFragment

/** The members who gave one answer of a public poll, one row each. */
class PublicAnswerersList : MBFragment()
{
    var hasAnswerers: Boolean = false

    /** The member whose row is selected; null when none is. */
    var selectedMember: MemberData? = null

    /** The members shown, in row order. */
    val members: MutableList<MemberData> = mutableListOf()

    val adapter = ComponentAdapter()

    /** Redraws [member]'s row; does nothing for a member not shown. */
    fun notifyItemChanged(member: MemberData?)
    {
        val index = members.indexOf(member)
        if (index >= 0) adapter.notifyItemChanged(index)
    }

    companion object
    {
        const val ARG_POLL_CARD = "poll_card"
        const val ARG_CHOICE = "choice"

        @JvmStatic
        fun create(pollCard: PollCard, choice: PollChoiceData): PublicAnswerersList = PublicAnswerersList().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_POLL_CARD, pollCard)
                putSerializable(ARG_CHOICE, choice)
            }
        }
    }
}
