package com.syrino.android.features.events.screens

import androidx.core.os.bundleOf
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.fragments.MBFragment

/** The members who answered an event's RSVP; [requestId] is the page request in flight. */
class RsvpMembersFragment : MBFragment() {
    var requestId: String? = null

    /** The list shown (one per RSVP answer), when there is one. */
    val currentChildFragment: androidx.fragment.app.Fragment?
        get() = if (isAdded) childFragmentManager.fragments.lastOrNull() else null

    /** The event card the "more" menu acts on. */
    lateinit var menuAnchor: com.syrino.android.features.feed.models.EventCard

    companion object {
        /** The members list of the event posted as [card]. */
        fun create(card: PostCard) = RsvpMembersFragment().apply { arguments = bundleOf("post_id" to card.postId) }
    }
}
