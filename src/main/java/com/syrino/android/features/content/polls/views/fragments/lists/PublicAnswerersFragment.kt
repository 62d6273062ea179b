package com.syrino.android.features.content.polls.views.fragments.lists

import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.ui.fragments.MBFragment

/** Who answered a public poll (argument [ARG_POLL_CARD]), one tab per answer. */
class PublicAnswerersFragment : MBFragment()
{
    @Suppress("DEPRECATION")
    val pollCardLazy: Lazy<PollCard> = lazy { requireArguments().getSerializable(ARG_POLL_CARD) as PollCard }

    /** The tabs registered so far, by answer id, each with its title and list. */
    val tabs: MutableMap<Long, Pair<String, PublicAnswerersList>> = linkedMapOf()

    fun registerTab(id: Long, title: String, list: PublicAnswerersList)
    {
        tabs[id] = title to list
    }

    companion object
    {
        const val ARG_POLL_CARD = "poll_card"
    }
}
